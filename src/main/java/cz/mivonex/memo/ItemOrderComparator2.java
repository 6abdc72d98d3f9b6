/*
 * Sorts objects so that PriorityOrdered ones come before all others, and within each group lower
 * getOrder values come first, with non-Ordered objects last. The static sort helpers reuse one
 * shared stateless instance and skip sorting when there are fewer than two items.
 */
package cz.mivonex.memo;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.springframework.core.Ordered;
import org.springframework.core.PriorityOrdered;

public class ItemOrderComparator2 implements Comparator<Object> {
	public static final ItemOrderComparator2 INSTANCE = new ItemOrderComparator2();
	
	public static void sort(final List<?> items){
		if (items.size()>1){
			Collections.sort(items, INSTANCE);
		}
	}

	public int orderOf(Object item){
    	// Items that are not Ordered get Integer.MAX_VALUE, so they sort after every ordered
    	// item.
    	return item instanceof Ordered?((Ordered)item).getOrder():Integer.MAX_VALUE;
    }
	
	@Override
	public int compare(Object lhs, Object rhs) {
		if (lhs instanceof PriorityOrdered && !(rhs instanceof PriorityOrdered)){
			return -1;
		}else if (rhs instanceof PriorityOrdered && !(lhs instanceof PriorityOrdered)){
			return 1;
		}else{
			int l = orderOf(lhs);
			int r = orderOf(rhs);
			// Compares explicitly rather than returning l - r, because that subtraction can
			// overflow, for example Integer.MIN_VALUE minus Integer.MAX_VALUE.
			return l < r ? -1 : (l > r ? 1 : 0);
		}
	}

	public static void sort(Object[] items) {
		if (items.length>1){
			Arrays.sort(items, INSTANCE);
		}
	}

}
