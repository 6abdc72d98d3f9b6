/*
 * Immutable-field value object around a map of line to bullet type. Equality, hash code and text
 * all come from the map, so two symbols with equal maps are interchangeable as keys.
 */
package cz.mivonex.memo;

import java.util.Map;

/**
 * Symbol of the bullets of a template: bullet type by line.
 */
public class BulletSymbol implements ValueObject {

	public final Map<Integer, Integer> bullets;

	public BulletSymbol(Map<Integer, Integer> bullets) {
		this.bullets = bullets;
	}

	public Map<Integer, Integer> getBullets() {
		return bullets;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof BulletSymbol && bullets.equals(((BulletSymbol) obj).bullets);
	}

	@Override
	public int hashCode() {
		return bullets.hashCode();
	}

	@Override
	public String toString() {
		return String.format("Bullets{%s}", bullets);
	}
}
