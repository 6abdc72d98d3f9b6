/*
 * Immutable, serializable pair of two values. Equality and hash code use both elements, with null
 * matching only null. toString joins the elements with " : ".
 */
package cz.mivonex.memo;

import java.io.Serializable;

public class Pair<K, V> implements Serializable {
	public static final long serialVersionUID = 1L;

	public final K first;
	public final V second;


	public Pair(K key, V value) {
		this.first = key;
		this.second = value;
	}


	@Override
	public boolean equals(Object obj) {
		if(this == obj) return true;
		if(obj == null) return false;
		// Exact class comparison, so an instance of a subclass never equals a Pair.
		if(Pair.class != obj.getClass()) return false;
		final Pair other = (Pair)obj;
		if(first == null) {
			if(other.first != null) return false;
		} else if(!first.equals(other.first)) return false;
		if(second == null) {
			if(other.second != null) return false;
		} else if(!second.equals(other.second)) return false;
		return true;
	}


	public final K getFirst() {
		return first;
	}


	public final V getSecond() {
		return second;
	}



	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Multiplier-31 combination; with element hashes 2 and 3 the result is 31 * (31 * 1 + 2) +
		// 3 = 1026, and a null element counts as 0.
		result = prime * result + (first == null ? 0 : first.hashCode());
		result = prime * result + (second == null ? 0 : second.hashCode());
		return result;
	}


	@Override
	public String toString() {
		return getFirst() + " : " + getSecond();
	}

}
