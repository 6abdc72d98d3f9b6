/*
 * Keeps a titled series as two parallel lists, holding one category label and one value per entry
 * at the same index. The synchronized mutators change both lists together so they stay the same
 * length. add labels a new entry with the count of entries before it, so the fourth entry gets
 * "3". toChartSeries numbers its points from 1 in value order.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ValueSeries implements Serializable {

	public List<String> categories = new ArrayList<>();
	public List<Double> values = new ArrayList<>();
	public String title;

	public ValueSeries(String title) {
		super();
		this.title = title;
	}

	/**
	 * Methods that change the lists are synchronized. getTitle is not, so it
	 * can read while another thread writes.
	 */
	public synchronized void addEntry(String category_, double value) {
		categories.add(category_);
		values.add(Double.valueOf(value));
	}

	public synchronized void add(double value) {
		int size = categories.size();
		addEntry(size + "", value);
	}

	public synchronized void clear() {
		categories.clear();
		values.clear();
	}

	public synchronized ChartSeries toChartSeries() {
		ChartSeries result = new ChartSeries(title);
		int xpoint = 0;
		for (double value : values) {
			result.addPoint(++xpoint, value);
		}
		return result;
	}

	public synchronized String getCategory(int index) {
		return categories.get(index);
	}

	public synchronized int getItemCount() {
		return categories.size();
	}

	public String getTitle() {
		return title;
	}

	public synchronized double getValue(int index) {
		return values.get(index).doubleValue();
	}

	public synchronized void remove(int index) {
		categories.remove(index);
		// With an int index this is positional List.remove, not removal of a matching Double.
		values.remove(index);
	}

	public synchronized void setEntry(int index, String categ, double value) {
		categories.set(index, categ);
		values.set(index, Double.valueOf(value));
	}
}
