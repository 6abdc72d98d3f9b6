package cz.mivonex.memo;

public interface Identifiable {
    /**
     * A primitive long, so an id can never be null.
     */
    long getId();
}
