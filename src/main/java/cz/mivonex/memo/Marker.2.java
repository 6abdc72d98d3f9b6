package cz.mivonex.memo;

/**
 * Marker sub-interface of {@link Question}.
 */
public interface Marker extends Question {
}
