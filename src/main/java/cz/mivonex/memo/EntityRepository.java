package cz.mivonex.memo;

import java.util.List;

/**
 * Base interface for repositories of entities.
 */
public interface EntityRepository<T extends Entity> extends Repository2<T> {

	/**
	 * Finds all entities with given name(s).
	 * 
	 * @param names entity names
	 * @return found entities
	 */
	public List<T> findByNames(String... names);

	/**
	 * Removes the entity with the given name; unlike the finders it has no doc comment, so
	 * behaviour on an unknown name rests on the implementation.
	 */
	public void deleteByName(final String name);

	/**
	 * Returns entity by name.
	 * 
	 * @param name entity name
	 * @return entity
	 */
	public T findByName(final String name);

}
