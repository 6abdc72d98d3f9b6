package cz.mivonex.memo;

/**
 * Failure of an item check; the message is formatted from the arguments, the first of which
 * is normally the context of the checked item.
 */
public class ValidationException2 extends Exception {

    public final Long itemId;

    public ValidationException2(String format, Object... args) {
        super(String.format(format, args));
        // The id is recorded only when the first argument is an ItemContext. It is null otherwise,
        // including when there are no arguments.
        itemId = args.length > 0 && args[0] instanceof ItemValidator.ItemContext
                ? ((ItemValidator.ItemContext) args[0]).getItem().getId() : null;
    }

    public Long getItemId() {
        return itemId;
    }
}
