package cz.mivonex.memo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The words of a database ignored when looking for duplicate items, as they travel outside the entity layer.
 */
public class DuplicitiesDto implements Serializable {

	public static final long serialVersionUID = 1L;

	public final Map<String, Integer> ignoredWords;

	public DuplicitiesDto(Map<String, Integer> ignoredWords) {
		// The map is copied, so later changes to the caller's map do not reach this object. A null
		// map throws.
		this.ignoredWords = new HashMap<>(ignoredWords);
	}

	/**
	 * This returns the inner map, so changes through it alter this object.
	 */
	public Map<String, Integer> getIgnoredWords() {
		return ignoredWords;
	}
}
