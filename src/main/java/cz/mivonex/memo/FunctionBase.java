/*
 * Abstract base for executable functions holding a state array, an optional extra state array and
 * an integer flags value; subclasses implement execute, and resume returns the pending invocation
 * from the state's last slot, bound to this function.
 */
package cz.mivonex.memo;

public abstract class FunctionBase {
    public Object[] state;
    public Object[] extraState;
    public int flags = 1048576;

    public FunctionBase() {
    }

    public FunctionBase(Object[] state) {
        this.state = state;
    }

    public abstract Object execute(Object[] arguments);

    public int getFlags() {
        return flags;
    }

    public Object[] getState() {
        return state;
    }

    public Object[] getExtraState() {
        return extraState;
    }

    // The last state slot holds the pending invocation.
    public Invocation resume() {
        // Fails if state is null or empty, or if the last slot is not an Invocation.
        Invocation invocation = (Invocation) state[state.length - 1];
        invocation.setInvocation(this);
        return invocation;
    }

    /**
     * Like resume, but also replaces flags after binding.
     */
    public Invocation resumeWithFlags(int flags) {
        final Invocation invocation = (Invocation) state[state.length - 1];
        invocation.setInvocation(this);
        this.flags = flags;
        return invocation;
    }
}
