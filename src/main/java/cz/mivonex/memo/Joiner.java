/*
 * Static collection helpers for type filtering, a position-by-position list diff, null restoring,
 * emptiness tests that treat all-null collections as empty, sorting maps by entry, resizing with
 * null padding and joining to a string. diff and nonEmptyList rely on nullIfEmpty, which relies on
 * isEmpty, so an all-null list is reported as null.
 */
package cz.mivonex.memo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class Joiner {

	public Joiner() {
		throw new UnsupportedOperationException("This class is not instantiable");
	}

	/**
	 * Keeps elements that are instances of valueType, subclasses included; nulls fail isInstance
	 * and are dropped.
	 */
	public static <T> List<T> filterInstances(Collection<?> list, Class<T> valueType) {
		List<T> updated = new LinkedList<>();
		for (Object object : list) {
			if (valueType.isInstance(object)) {
				@SuppressWarnings("unchecked")
				T update = (T) object;
				updated.add(update);
			}
		}
		return updated;
	}

	/**
	 * Walks both lists by index and rewrites oldList in place into newList's content, so oldList
	 * must be mutable. The second result records, for each old index, null for an unchanged
	 * element or else the element that was replaced or cut off. Example: old [a,b,c] and new [a,x]
	 * give new [a,x] and old [null,b,c]. Identical lists give an old result of null, because the
	 * all-null record collapses.
	 */
	public static <T> ChangeResult<T> diff(List<T> oldList, List<T> newList) {
		if ((oldList == null || oldList.isEmpty()) && (newList == null || newList.isEmpty())) {
			return new ChangeResult<T>(null, null);
		}
		if (oldList == null) {
			oldList = new ArrayList<>(newList.size());
		}
		if (newList == null) {
			newList = new ArrayList<>(0);
		}
		List<T> items = new ArrayList<>(oldList.size());
		for (int i = 0; i < newList.size(); i++) {
			T newElement = newList.get(i);
			T oldElement;
			if (i < oldList.size()) {
				oldElement = oldList.get(i);
			} else {
				oldElement = null;
			}
			if (i >= oldList.size() || !ObjectComparisons.objectsEqual(newElement, oldElement)) {
				if (i < oldList.size()) {
					oldList.remove(i);
					items.add(oldElement);
				}
				oldList.add(i, newElement);
			} else {
				if (i < oldList.size()) {
					items.add(null);
				}
			}
		}
		if (newList.size() < oldList.size()) {
			for (int i = newList.size(); i < oldList.size(); i++) {
				items.add(oldList.get(i));
			}
			oldList = resize(oldList, newList.size());
		}
		if (oldList instanceof ArrayList) {
			((ArrayList<?>) oldList).trimToSize();
		}
		List<T> oldListResult;
		// The record collapses to null only when it lines up with the result size or when the new
		// list is empty and nothing was displaced; otherwise its nulls mark unchanged slots.
		if (items.size() == oldList.size() || (newList.isEmpty() && items.isEmpty())) {
			oldListResult = nullIfEmpty(items);
		} else {
			oldListResult = items;
		}
		List<T> newListResult = nullIfEmpty(oldList);
		return new ChangeResult<T>(newListResult, oldListResult);
	}

	/**
	 * Fills each null in newList from oldList at the same index, so [a,b] with [null,x] gives
	 * [a,x]; oldList must be long enough.
	 */
	public static <T> List<T> restoreNulls(List<T> oldList, List<T> newList) {
		List<T> result = new ArrayList<>(newList.size());
		int i = 0;
		for (T newItem : newList) {
			if (newItem != null) {
				result.add(newItem);
			} else {
				result.add(oldList.get(i));
			}
			i++;
		}
		return result;
	}

	public static <T extends Collection<?>> T nullIfEmpty(T list) {
		if (list == null || isEmpty(list)) {
			return null;
		} else {
			return list;
		}
	}

	/**
	 * Returns null for empty or all-null input, copies other collections into a new ArrayList, and
	 * trims an ArrayList in place, returning that same object.
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> nonEmptyList(Collection<T> list) {
		Collection<T> result = nullIfEmpty(list);
		if (result != null) {
			if (!(result instanceof ArrayList)) {
				result = new ArrayList<>(result);
			} else {
				((ArrayList<?>) result).trimToSize();
			}
		}
		return (List<T>) result;
	}

	public static <T extends Collection<?>> boolean isEmpty(T list) {
		for (Object object : list) {
			if (object != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Orders entries with the given comparator and copies them into a LinkedHashMap, whose
	 * iteration keeps that order.
	 */
	public static <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map, Comparator<Map.Entry<K, V>> c) {
		List<Map.Entry<K, V>> list = new ArrayList<>(map.entrySet());
		Collections.sort(list, c);
		Map<K, V> result = new LinkedHashMap<>(list.size());
		for (Map.Entry<K, V> entry : list) {
			result.put(entry.getKey(), entry.getValue());
		}
		return result;
	}

	/**
	 * Removes elements past size through the iterator and pads short collections with nulls, so
	 * [a,b,c] resized to 2 gives [a,b] and [a] resized to 3 gives [a,null,null].
	 */
	public static <T extends Collection<?>> T resize(T collection, int size) {
		int i = 0;
		for (Iterator<?> it = collection.iterator(); it.hasNext(); i++) {
			it.next(); // must be always called
			if (i >= size) {
				it.remove();
			}
		}
		for (; i < size; i++) {
			collection.add(null);
		}
		return collection;
	}

	/**
	 * <p>Joins the elements of the provided {@code Collection} into a single String containing the provided elements.</p>
	 *
	 * @param collection  The {@code Collection} of values to join together
	 * @param separator  The separator to put between the elements
	 * @return The joined String
	 */
	public static String join(Collection<?> collection, String separator) {
		StringBuilder buf = new StringBuilder();
		for (Iterator<?> iterator = collection.iterator(); iterator.hasNext();) {
			buf.append(iterator.next());
			if (iterator.hasNext()) {
				buf.append(separator);
			}
		}
		return buf.toString();
	}

	public static class ChangeResult<T> {

		public final List<T> newList;
		public final List<T> oldList;

		public ChangeResult(List<T> newList, List<T> oldList) {
			this.newList = newList;
			this.oldList = oldList;
		}

		public List<T> getNewList() {
			return this.newList;
		}

		public List<T> getOldList() {
			return this.oldList;
		}

		@Override
		public String toString() {
			return String.format("ChangeResult [newList=%s, oldList=%s]", newList, oldList);
		}

	}

}
