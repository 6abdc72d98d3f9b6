package cz.mivonex.memo;

/**
 * Marker interface that adds nothing to BaseFacade beyond its own type.
 */
public interface ServiceFacade extends BaseFacade {}
