/*
 * Computes evenly spaced axis tick values with round step sizes. niceRange picks a step of 1, 2, 5
 * or 10 times a power of ten and snaps both ends inward to multiples of it, and niceTicks walks
 * from the first end by that step. minMax supplies data bounds. FORMAT is static state shared by
 * all callers, and niceTicks reconfigures it before rounding each tick through it.
 */
package cz.mivonex.memo;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class AxisScale {

    public static final double DOUBLE_MAX = 1.7976931348623157E+308D;
    public static final NumberFormat FORMAT = NumberFormat.getNumberInstance();


    /**
     * Scales the value into [1, 10) by its decimal exponent and rounds that mantissa up to 2, 5 or
     * 10; e.g. 0.34 has exponent -1 and mantissa 3.4, which becomes 5, giving 0.5. Only positive
     * input gives a meaningful step, since log10 of zero or less is not finite.
     */
    public static double roundToNiceStep(double paramDouble) {
        int i = (int) Math.floor(Math.log10(paramDouble));
        double d = paramDouble * Math.pow(10.0D, -i);
        if (d > 5.0D) {
            d = 10.0D;
        } else if (d > 2.0D) {
            d = 5.0D;
        } else if (d > 1.0D) {
            d = 2.0D;
        }
        return d * Math.pow(10.0D, i);
    }

    public static double[] minMax(List<Double> paramList) {
        // An empty list yields {0, 0} rather than an error.
        if (paramList.size() == 0) {
            return new double[2];
        }
        double d1 = ((Double) paramList.get(0)).doubleValue();
        double d2 = d1;
        for (int i = 1; i < paramList.size(); i++) {
            double d3 = ((Double) paramList.get(i)).doubleValue();
            d1 = Math.min(d1, d3);
            d2 = Math.max(d2, d3);
        }
        return new double[]{d1, d2};
    }

    public static double[] niceRange(double paramDouble1, double paramDouble2, int paramInt) {
        // Ends within about 1e-7 of each other collapse to one point with a zero step.
        if (Math.abs(paramDouble1 - paramDouble2) < 1.0000000116860974E-07D) {
            return new double[]{paramDouble1, paramDouble1, 0.0D};
        }
        int i = 0;
        // Reversed ends are swapped so the step math runs low to high; the flag restores the
        // original direction with a negated step.
        if (paramDouble1 > paramDouble2) {
            i = 1;
            double tmp = paramDouble1;
            paramDouble1 = paramDouble2;
            paramDouble2 = tmp;
        }
        // Example: 0 to 10 with 4 ticks gives 2.5, rounded to a step of 5; the low end rounds up
        // to 0 and the high end down to 10, so the result is {0, 10, 5}.
        double d1 = roundToNiceStep(Math.abs(paramDouble1 - paramDouble2) / paramInt);
        double d2 = Math.ceil(paramDouble1 / d1) * d1;
        double d3 = Math.floor(paramDouble2 / d1) * d1;
        if (i != 0) {
            return new double[]{d3, d2, d1 * -1.0D};
        }
        return new double[]{d2, d3, d1};
    }

    public static List<Double> niceTicks(double paramDouble1, double paramDouble2, int paramInt) {
        ArrayList localArrayList = new ArrayList();

        // A tick count of zero or less returns an empty list before any range is computed.
        if (paramInt <= 0) {
            return localArrayList;
        }

        // Five fraction digits let the format-then-parse round trip below trim floating error,
        // such as 0.30000000000000004 becoming 0.3.
        FORMAT.setMaximumFractionDigits(5);

        double[] localObject = niceRange(paramDouble1, paramDouble2, paramInt);
        // A zero step from a collapsed range divides to NaN, and rounding gives 0, so one tick
        // is produced.
        int i = (int) Math.round((localObject[1] - localObject[0]) / localObject[2]) + 1;
        // For {0, 10, 5}, (10 - 0) / 5 rounds to 2, giving three ticks 0, 5 and 10; a reversed
        // range flips the signs of both difference and step, so the count stays positive.
        for (int j = 0; j < i; j++) {
            double d1 = localObject[0] + j * localObject[2];
            try {
                // A parse failure leaves the unrounded value in the list.
                d1 = FORMAT.parse(FORMAT.format(d1)).doubleValue();
            } catch (ParseException localParseException) {
            }
            localArrayList.add(Double.valueOf(d1));
        }
        return localArrayList;
    }
}
