/*
 * Accepts an edit only when the text it would produce parses as an int no greater than max.
 */
package cz.mivonex.memo;

import android.text.InputFilter;
import android.text.Spanned;

public class IntRangeInputFilter implements InputFilter {
	public int max;

	public IntRangeInputFilter(int max) {
		this.max = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			StringBuilder sb=new StringBuilder(dest);
			CharSequence new_content = source.subSequence(start, end);
			// Builds the would-be text: dest "12" with "5" added at the end gives 125, which is
			// rejected when max is 100.
			sb.replace(dstart, dend, new_content.toString());
			int input = Integer.parseInt(sb.toString());
			// Null keeps the source as typed; negative values pass too.
			if (input <= max)
				return null;

		} catch (NumberFormatException nfe) { }

		// Empty drops the new characters; non-numeric text, a lone minus sign and values beyond
		// int range all fail parsing and end here.
		return "";

	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

}
