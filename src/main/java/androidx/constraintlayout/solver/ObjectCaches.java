/*
 * Holds shared object pools for rows and variables, each capped at 256 entries, plus a 32-slot
 * variable array.
 */
package androidx.constraintlayout.solver;

public class ObjectCaches {
    public Pools.Pool<ArrayRow> textEntryCache = new Pools.SimplePool<>(256);
    public Pools.Pool<ArrayRow> textEntryIdCache = new Pools.SimplePool<>(256);
    public Pools.Pool<SolverVariable> layoutEntryCache = new Pools.SimplePool<>(256);
    public SolverVariable[] layoutEntryPool = new SolverVariable[32];
}
