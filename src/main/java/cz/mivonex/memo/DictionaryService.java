package cz.mivonex.memo;

/**
 * Service of the dictionary, looked up through the service locator.
 */
public interface DictionaryService {
}
