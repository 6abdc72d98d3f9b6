package cz.mivonex.memo;

/**
 * Looks up a registry item using the stored arguments; the run arguments are ignored.
 */
public class ItemLookupFunction extends FunctionBase {

    public ItemLookupFunction(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return DataRepository.lookup((DataRepository)state[0], ValueConverter.convert(state[1]));
    }

}
