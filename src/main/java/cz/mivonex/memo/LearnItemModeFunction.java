package cz.mivonex.memo;

public class LearnItemModeFunction extends FunctionBase {
    public LearnItemModeFunction(Object[] state) {
        super(state);
    }

    @Override
    public Object evaluate(Object[] args) {
        DataRepository ctx = (DataRepository) state[0];
        boolean itemModeAvailable = DataRepository.isLearnItemModeAvailable(ctx);
        return ValueConverter.toValue(itemModeAvailable);
    }
}
