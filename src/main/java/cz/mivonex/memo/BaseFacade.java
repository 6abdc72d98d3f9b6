package cz.mivonex.memo;

/**
 * Marker of the facade types a repository gives access to.
 */
public interface BaseFacade {
}
