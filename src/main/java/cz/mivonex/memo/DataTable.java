/*
 * Keeps a named table as three parallel lists: category labels, row label arrays and numeric value
 * arrays, where index i in each list describes the same row. Every add, remove and clear touches
 * all three lists together, so they stay the same length.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DataTable implements Serializable {

	public String name;
	public List<String> categories = new ArrayList<String>();
	public List<String[]> rows = new ArrayList<String[]>();
	public List<double[]> values = new ArrayList<double[]>();

	public DataTable(String name) {
		this.name = name;
	}

	/**
	 * Despite the parameter name, the index selects a row of values, and the result is that row's
	 * array length.
	 */
	public int getValueCount(int seriesIndex) {
		return values.get(seriesIndex).length;
	}

	public String[] getRow(int rowIndex) {
		return rows.get(rowIndex);
	}

	public double[] getValues(int rowIndex) {
		return values.get(rowIndex);
	}

	public void addRow(String[] rowLabels, double[] values) {
		// The default category is the current row count as text, so on an empty table the first
		// row added this way gets "0" and the next gets "1".
		String category = categories.size() + "";
		addRow(category, rowLabels, values);
	}

	public void clear() {
		categories.clear();
		rows.clear();
		values.clear();
	}

	public ChartSeries createRecord() {
		return new ChartSeries(name);
	}

	public int size() {
		return categories.size();
	}

	public String getCategory(int index) {
		return categories.get(index);
	}

	public void remove(int index) {
		categories.remove(index);
		rows.remove(index);
		values.remove(index);
	}
	
	public void addRow(String category, String[] rowLabels, double[] values) {
		categories.add(category);
		rows.add(rowLabels);
		this.values.add(values);
	}
}
