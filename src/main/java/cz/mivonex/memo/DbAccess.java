package cz.mivonex.memo;

import com.db4o.ext.InvalidIDException;
import com.db4o.query.Query;

import java.util.List;

/**
 * Abstract class for generic access to db4o.
 */
public abstract class DbAccess extends DbSession {

    /**
     * Store the given object to depth 1.
     *
     * @param object object to store
     */
    public final void store2(Object object) {
        storeWithDepth(object, 1);
    }

    /**
     * Provide the item with given objectId.
     *
     * @param objectId id of item
     * @return item with the given id
     */
    public Object getItem(long objectId) {
        Object item;
        try {
            // An invalid or rejected id gives null rather than an exception.
            item = getObjectContainer().getByID(objectId);
        } catch (InvalidIDException | IllegalArgumentException e) {
            item = null;
        }
        return item;
    }

    /**
     * Find items by example.
     *
     * @param clazz example of class to find
     * @return list of items matching the example given by the class
     */
    public final <T> List<T> findByExample(Class<T> clazz) {
        return getQueryContainer().queryByExample(clazz);
    }

    /**
     * Find items by several class attribute values.
     *
     * @param clazz      class to search for
     * @param attributes class attributes
     * @param values     values for the given attributes
     * @return list of items matching the parameters
     */
    public final <T> List<T> findByAttributes(Class<T> clazz, String[] attributes, Object[] values) {
        // Attributes and values are matched by position, so the arrays must be the same length.
        if (attributes.length != values.length) {
            throw new IllegalArgumentException("Number of attributes is not equal to number of values");
        }
        Query query = getQueryContainer().query();
        query.constrain(clazz);
        for (int i = 0; i < attributes.length; i++) {
            // Constraints are combined, so an item must match every attribute given.
            query.descend(attributes[i]).constrain(values[i]);
        }
        return executeQuery(query);
    }

    /**
     * Activate an object to given depth.
     *
     * @param object object to activate
     * @param depth  depth of activation
     */
    public void activate(Object object, int depth) {
        // Null is ignored, so callers can pass optional references.
        if (object != null) {
            getObjectContainer().activate(object, depth);
        }
    }

    /**
     * Find items by several class attribute values, where only one entity is expected
     * (e.g. search for name where the attribute is unique).
     *
     * @param clazz      class to search for
     * @param attributes class attributes
     * @param values     values for the given attributes
     * @return the unique item matching the parameters or <code>null</code> if no item with given parameters
     */
    public final <T> T findUniqueByAttributes(Class<T> clazz, String[] attributes, Object[] values) {
        if (attributes.length != values.length) {
            throw new IllegalArgumentException("Number of attributes is not equal to number of values");
        }
        Query query = getQueryContainer().query();
        query.constrain(clazz);
        for (int i = 0; i < attributes.length; i++) {
            query.descend(attributes[i]).constrain(values[i]);
        }
        // Throws NonUniqueResultException if more than one item matches.
        return uniqueResult(query);
    }

    /**
     * Delete an object.
     *
     * @param object object to delete
     */
    public final void delete(Object object) {
        getObjectContainer().delete(object);
    }

    /**
     * Find items for a single class attribute.
     *
     * @param clazz     class to search for
     * @param attribute class attribute
     * @param value     value for the given attribute
     * @return the list of items matching the parameters
     */
    public final <T> List<T> findByAttribute(Class<T> clazz, String attribute, Object value) {
        Query query = getQueryContainer().query();
        query.constrain(clazz);
        query.descend(attribute).constrain(value);
        return executeQuery(query);
    }

    /**
     * Find items for a single attribute value, where only one entity is expected
     * (e.g. search for name where the attribute is unique).
     *
     * @param clazz     class to search for
     * @param attribute class attribute
     * @param value     value for the given attribute
     * @return the unique item matching the parameters or <code>null</code> if no item with given parameters
     */
    public final <T> T findUniqueByAttribute(Class<T> clazz, String attribute, Object value) {
        Query query = getQueryContainer().query();
        query.constrain(clazz);
        query.descend(attribute).constrain(value);
        return uniqueResult(query);
    }

    /**
     * A depth of zero or less stores with the container's default depth.
     */
    public final void storeWithDepth(Object object, int depth) {
        if (depth > 0) {
            getObjectContainer().store(object, depth);
        } else {
            getObjectContainer().store(object);
        }
    }

    public final <T> List<T> executeQuery(Query query) {
        List<T> result = query.execute();
        return result;
    }

    public <T> T uniqueResult(Query query) {
        T result = null;
        List<T> list = query.execute();
        if (!list.isEmpty()) {
            if (list.size() > 1) {
                // Throws when a query meant to match at most one item finds several; no match
                // gives null.
                throw new NonUniqueResultException("Non unique result for query " + query);
            } else {
                result = list.get(0);
            }
        }
        return result;
    }

    /**
     * Reads a field by name via reflection and activates only a non-null value to the given depth.
     */
    public Object getFieldAndActivate(Object object, String fieldName, int activateDepth) {
        Object fieldValue = ReflectionUtils.getFieldOf(object, fieldName);
        if (fieldValue != null) {
            activate(fieldValue, activateDepth);
        }
        return fieldValue;
    }
}
