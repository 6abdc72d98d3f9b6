/*
 * Template symbol for an example by its order; equality and hash rely on the order alone, so two
 * symbols with the same order act as the same map key.
 */
package cz.mivonex.memo;

/**
 * Symbol of an example in a template, by its order.
 */
public class NumberedSymbol implements ExtendedEventHandler {

	public final int order;

	public NumberedSymbol(int order) {
		this.order = order;
	}

	public int getOrder() {
		return order;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof NumberedSymbol && ((NumberedSymbol) obj).order == order;
	}

	@Override
	public int hashCode() {
		return order;
	}

	@Override
	public String toString() {
		return String.format("Example{%d}", order);
	}
}
