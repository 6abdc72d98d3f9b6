/*
 * Generic data access that finds, lists and deletes entities by the one field named at
 * construction, using the property queries of AbstractDao.
 */
package cz.mivonex.memo;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access to entities that are found by a name field.
 */
public abstract class NamedEntityRepository<T extends Entity> extends AbstractDao<T> implements EntityRepository<T> {

	public final String nameField;

	public NamedEntityRepository(Class<T> entityClass, String nameField) {
		super(entityClass);
		this.nameField = nameField;
	}

	public List<T> findByProperty(String property, Object value) {
		return findAllBy(property, value);
	}

	public List<T> findByProperties(String[] properties, Object[] values) {
		return findByAttributes(entityClass, properties, values);
	}

	/**
	 * The first entity with the value, or null.
	 */
	public T findFirstByProperty(String property, Object value) {
		List<T> found = findAllBy(property, value);
		// Returns null when nothing matches; when several match, the first that findAllBy returns
		// wins.
		return found.isEmpty() ? null : found.get(0);
	}

	@Override
	public T findByName(String name) {
		return findBy(nameField, name);
	}

	@Override
	public List<T> findByNames(String... names) {
		List<T> result = new ArrayList<>();
		for (String name : names) {
			// Matches are appended in the order of the names, and a name given twice adds its
			// matches twice.
			result.addAll(findAllBy(nameField, name));
		}
		return result;
	}

	@Override
	public void deleteByName(String name) {
		// Each matching entity is removed on its own; no match removes nothing.
		for (T entity : findAllBy(nameField, name)) {
			remove(entity);
		}
	}
}
