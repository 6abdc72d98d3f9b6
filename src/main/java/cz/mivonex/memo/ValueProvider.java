package cz.mivonex.memo;

public interface ValueProvider {
    ValueNode getPrimary();

    ValueSource getSecondary();

    /**
     * Interface fields are implicitly static final, so all callers share this instance.
     */
    static final ValueProvider TRUE = AlwaysTrueValueProvider.INSTANCE;
}
