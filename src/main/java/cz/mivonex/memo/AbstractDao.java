/*
 * Gives one entity class store, delete, find and query methods over the db4o container from
 * DbAccess. Many public methods are aliases that forward to a few core ones. Every store path goes
 * through storeEntity. It checks unique constraints only for objects the container has no id for
 * yet, then stores to a depth taken from ClassLevels or passed in. Last, it walks the stored graph
 * and writes db4o ids into empty PrimaryKey fields. Finders can take an ActivationHook, which
 * activates each result to a depth and then runs its own activation.
 */
package cz.mivonex.memo;

import com.db4o.ObjectContainer;
import com.db4o.ext.ExtObjectContainer;
import com.db4o.query.Query;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic data access to the stored instances of one entity class.
 * <p>
 * An entity's {@link PrimaryKey} field holds its database id; it is set when the entity is first stored.
 * New entities are checked against the {@link UniqueConstraints} of their class.
 */
public abstract class AbstractDao<T> extends DbAccess implements CacheBinding<T> {

	/**
	 * While primary keys are assigned, an object is walked as an entity only if its class name
	 * starts with this prefix. Collections and maps are walked for their contents.
	 */
	public static final String ENTITY_PACKAGE = "cz.mivonex.memo.entity";

	public final Class<T> entityClass;

	public AbstractDao(Class<T> entityClass) {
		this.entityClass = entityClass;
	}

	/**
	 * A query task bound to the DAO that runs it.
	 */
	public abstract class QueryTask {

		public final Object argument;

		public QueryTask(Object argument) {
			this.argument = argument;
		}

		public abstract Object query();
	}

	public static <E> List<E> executeQuery(AbstractDao<E> dao, Query query) {
		return dao.executeQuery(query);
	}

	public static ObjectContainer getDatabase(AbstractDao<?> dao) {
		return dao.getContainer();
	}

	/**
	 * Queries the DAO's entity class for one field equal to the value, on the given container
	 * rather than the DAO's own.
	 */
	public static <E> List<E> runQuery(AbstractDao<E> dao, ObjectContainer database, String field, Object value) {
		Query query = database.query();
		query.constrain(dao.entityClass);
		query.descend(field).constrain(value);
		return query.execute();
	}

	/**
	 * The entityClass argument is used for the search, not the DAO's own entityClass field.
	 */
	public static <E> List<E> queryByField(AbstractDao<E> dao, Class<E> entityClass, String field, Object value) {
		return dao.findByAttribute(entityClass, field, value);
	}

	public static <E> Class<E> getEntityClass(AbstractDao<E> dao) {
		return dao.entityClass;
	}

	public Class<T> getEntityClass() {
		return entityClass;
	}

	public ExtObjectContainer getContainer() {
		return getObjectContainer();
	}

	// ---- storing ----

	@Override
	public void store(T entity) {
		// The depth is the ClassLevels update level, the same one update uses. A class without the
		// annotation gets depth 0.
		storeEntity(entity, levelOf(entity, false));
	}

	public void store(Object object, int depth) {
		storeEntity(object, depth);
	}

	public void storeUnchecked(Object object) {
		storeEntity(object, 0);
	}

	public void save(T entity) {
		store(entity);
	}

	public void persist(T entity) {
		store(entity);
	}

	@Override
	public void update(T entity) {
		storeEntity(entity, levelOf(entity, false));
	}

	@Override
	public void insert(T entity) {
		storeEntity(entity, levelOf(entity, true));
	}

	@Override
	public void insertAt(T entity, int index) {
		// The index is not used; this is a plain insert.
		insert(entity);
	}

	public void add(T entity) {
		insert(entity);
	}

	/**
	 * Each element is stored at depth 0, not at its class level. Null elements are skipped by
	 * storeEntity.
	 */
	public void storeAll(Collection<?> objects) {
		for (Object object : objects) {
			storeEntity(object, 0);
		}
	}

	public void storeList(Collection<?> objects) {
		storeAll(objects);
	}

	public void persistAll(Collection<?> objects) {
		storeAll(objects);
	}

	public void updateAll(Collection<?> objects) {
		storeAll(objects);
	}

	/**
	 * Stores the object (a new one after the unique-constraint check) and sets the primary keys of the new
	 * entities reached from it.
	 */
	protected void storeEntity(Object object, int depth) {
		if (object == null) {
			return;
		}
		ExtObjectContainer container = getObjectContainer();
		// An id of 0 means the container does not know the object. Only new objects are checked,
		// so updating an already stored object skips the unique check.
		if (container.getID(object) == 0) {
			checkUniqueConstraints(container, object);
		}
		storeWithDepth(object, depth);
		// Keys are assigned after storing, because the container gives out ids only then. For
		// example, a new entity with a null Long key that is stored as id 42 ends up with key 42.
		// A fresh IdentityHashMap tracks visited objects by reference, so a cycle ends the walk,
		// and objects that are equal but distinct are each visited.
		assignPrimaryKeys(container, object, new IdentityHashMap<Object, Boolean>());
	}

	/**
	 * A null entity or a class without ClassLevels gives depth 0.
	 */
	private static int levelOf(Object entity, boolean insert) {
		ClassLevels levels = entity != null ? entity.getClass().getAnnotation(ClassLevels.class) : null;
		if (levels == null) {
			return 0;
		}
		return insert ? levels.insertLevel() : levels.updateLevel();
	}

	private static void assignPrimaryKeys(ExtObjectContainer container, Object object, Map<Object, Boolean> visited) {
		// put returns the previous value, so an object seen before returns at once.
		if (object == null || visited.put(object, Boolean.TRUE) != null) {
			return;
		}
		// Collections and maps are not entities themselves. Their elements, and a map's keys and
		// values, are walked.
		if (object instanceof Collection) {
			for (Object element : (Collection<?>) object) {
				assignPrimaryKeys(container, element, visited);
			}
			return;
		}
		if (object instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) {
				assignPrimaryKeys(container, entry.getKey(), visited);
				assignPrimaryKeys(container, entry.getValue(), visited);
			}
			return;
		}
		if (!object.getClass().getName().startsWith(ENTITY_PACKAGE)) {
			return;
		}
		long id = container.getID(object);
		// Objects the container has not stored are skipped, and so are their fields.
		if (id == 0) {
			return;
		}
		for (Field field : ReflectionUtils.getAllFields(object.getClass())) {
			// Static fields are skipped. Primitive fields are skipped too unless they hold the
			// primary key, since a primitive cannot refer to another entity.
			if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive() && !field.isAnnotationPresent(PrimaryKey.class)) {
				continue;
			}
			if (field.isAnnotationPresent(PrimaryKey.class)) {
				Object key = ReflectionUtils.readField(object, field);
				// A key counts as empty when it is null or numerically zero; a key already set is
				// kept. The key field must hold a Number.
				if (key == null || ((Number) key).longValue() == 0) {
					// An int or Integer key gets the id cast to int, which keeps its low 32 bits;
					// any other type gets the long. For example, id 5000000000 would be written to
					// an int field as 705032704.
					ReflectionUtils.writeField(object, field.getType() == int.class || field.getType() == Integer.class ? (Object) (int) id : (Object) id, field);
				}
				continue;
			}
			Object value = ReflectionUtils.readField(object, field);
			// Only collections, maps and entity-package objects are followed. Other references,
			// such as strings, are left alone.
			if (value != null && (value instanceof Collection || value instanceof Map
					|| value.getClass().getName().startsWith(ENTITY_PACKAGE))) {
				assignPrimaryKeys(container, value, visited);
			}
		}
	}

	/**
	 * Throws NonUniqueResultException when a stored instance has the same values in all the fields of one of the
	 * object's unique constraints.
	 */
	private static void checkUniqueConstraints(ExtObjectContainer container, Object object) {
		// Walks the class and each superclass up to Object. Constraints declared on a superclass
		// are queried against that superclass type.
		for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
			List<UniqueConstraints.UniqueConstraint> constraints = new ArrayList<>();
			UniqueConstraints all = type.getAnnotation(UniqueConstraints.class);
			// Both the grouped annotation and a single UniqueConstraint are gathered, so a class
			// can declare either one or both.
			if (all != null) {
				constraints.addAll(List.of(all.value()));
			}
			UniqueConstraints.UniqueConstraint single = type.getAnnotation(UniqueConstraints.UniqueConstraint.class);
			if (single != null) {
				constraints.add(single);
			}
			for (UniqueConstraints.UniqueConstraint constraint : constraints) {
				Query query = container.query();
				query.constrain(type);
				for (String column : constraint.columnNames()) {
					// Each column must name a field that ReflectionUtils.getFieldValue can read.
					// That field's value constrains the query.
					query.descend(column).constrain(ReflectionUtils.getFieldValue(object, column));
				}
				List<Object> found = query.execute();
				for (Object other : found) {
					// Only a different instance counts as a clash. With columns "name" and "code",
					// the message reads "<Type> with the same name, code already exists".
					if (other != object) {
						throw new NonUniqueResultException(String.format("%s with the same %s already exists",
								type.getSimpleName(), String.join(", ", constraint.columnNames())));
					}
				}
			}
		}
	}

	// ---- deleting ----

	@Override
	public void remove(T entity) {
		delete(entity);
	}

	@Override
	public void deleteById(long id) {
		// An id that loads nothing, or loads an object of another class, is ignored.
		T entity = load(id);
		if (entity != null) {
			remove(entity);
		}
	}

	public void deleteAll(Collection<?> objects) {
		// The loop runs over a copy, so deleting cannot disturb iteration if it changes the passed
		// collection.
		for (Object object : new ArrayList<Object>(objects)) {
			delete(object);
		}
	}

	// ---- finding ----

	public List<T> findAll() {
		// A null hook means the results are returned without activation.
		return findAll(null);
	}

	public List<T> findAll(ActivationHook<T> hook) {
		Query query = getContainer().query();
		query.constrain(entityClass);
		return queryList(query, hook);
	}

	@Override
	public List<T> getAll() {
		return findAll();
	}

	/**
	 * The entity with this id, or null if there is none of this class.
	 */
	public T load(long id) {
		Object object = getItem(id);
		// An object of another class under this id gives null rather than a ClassCastException.
		return entityClass.isInstance(object) ? entityClass.cast(object) : null;
	}

	@Override
	public T getById(long id) {
		return load(id);
	}

	public T findActivated(long id, ActivationHook<T> hook) {
		return activateWith(load(id), hook);
	}

	public T findBy(String field, Object value) {
		return findBy(field, value, null);
	}

	public T findBy(String field, Object value, ActivationHook<T> hook) {
		return activateWith(findUniqueByAttribute(entityClass, field, value), hook);
	}

	public T findByField(String field, Object value) {
		return findBy(field, value, null);
	}

	public T findByField(String field, Object value, ActivationHook<T> hook) {
		return findBy(field, value, hook);
	}

	public T findOneBy(String field, Object value) {
		return findBy(field, value, null);
	}

	public T findOneBy(String[] fields, Object[] values) {
		// The multi-field finds take no hook, so their result is not activated here.
		return findUniqueByAttributes(entityClass, fields, values);
	}

	public T findOneByField(String field, Object value) {
		return findBy(field, value, null);
	}

	public T findOneByFields(String[] fields, Object[] values) {
		return findUniqueByAttributes(entityClass, fields, values);
	}

	public T findUniqueBy(String[] fields, Object[] values) {
		return findUniqueByAttributes(entityClass, fields, values);
	}

	public List<T> findAllBy(String field, Object value) {
		return findByAttribute(entityClass, field, value);
	}

	public List<T> findAllByField(String field, Object value) {
		return findByAttribute(entityClass, field, value);
	}

	public <S> List<S> findAllOfType(Class<S> type) {
		return findByExample(type);
	}

	public <S> List<S> listOfType(Class<S> type) {
		return findByExample(type);
	}

	// ---- executing queries ----

	public <R> List<R> execute(Query query) {
		return executeQuery(query);
	}

	public <R> List<R> queryList(Query query) {
		return executeQuery(query);
	}

	public <R> List<R> findByQuery(Query query) {
		return executeQuery(query);
	}

	public List<T> queryList(Query query, ActivationHook<T> hook) {
		// Each result is activated in place, and the same list is returned.
		List<T> result = executeQuery(query);
		if (hook != null) {
			for (T entity : result) {
				activateWith(entity, hook);
			}
		}
		return result;
	}

	public <R> R querySingle(Query query) {
		return uniqueResult(query);
	}

	public T querySingle(Query query, ActivationHook<T> hook) {
		T result = uniqueResult(query);
		return activateWith(result, hook);
	}

	public <R> R queryUnique(Query query) {
		return uniqueResult(query);
	}

	public <R> R getSingleResult(Query query) {
		return uniqueResult(query);
	}

	/**
	 * The first object found, or null.
	 */
	public <R> R findFirst(Query query) {
		List<R> result = query.execute();
		// An empty result gives null. With several results, the first in the query's order is
		// returned.
		return result.isEmpty() ? null : result.get(0);
	}

	// ---- activation ----

	private T activateWith(T entity, ActivationHook<T> hook) {
		// A null entity or a null hook returns the entity untouched.
		if (entity != null && hook != null) {
			Integer depth = hook.getActivationDepth();
			// A null or non-positive depth skips the container activation, but hook.activate still
			// runs.
			if (depth != null && depth > 0) {
				activate(entity, depth);
			}
			hook.activate(entity);
		}
		return entity;
	}

	public Object activate(Object object, String field, int depth) {
		return getFieldAndActivate(object, field, depth);
	}

	@Override
	public Object activateField(Object object, String field, int depth) {
		return getFieldAndActivate(object, field, depth);
	}

	public void refresh(Object object, int depth) {
		activate(object, depth);
	}
}
