/*
 * Adds dated samples to a chart series as epoch-millisecond points, with the weight fixed at 1.
 */
package cz.mivonex.memo;

import java.util.Date;

public class DatedSeriesStats extends ChartSeries
{
	public DatedSeriesStats(final String title)
	{
		super(title);
	}

	public synchronized void addSample(final Date t, double value)
	{
		super.addPoint(t.getTime(), value);
	}

	@Override
	public double getWeight()
	{
		return 1.0;
	}
}
