/*
 * Ignores its params and returns the user-database statistics rows from the DataRepository in
 * state[0].
 */
package cz.mivonex.memo;

public class SingleArgOperator extends FunctionBase {

    public SingleArgOperator(Object[] state) {
        super(state);
    }

    @Override
    public Object execute(final Object[] params) {
        return ((DataRepository) state[0]).getUserDatabaseStatisticsRows();
    }
}
