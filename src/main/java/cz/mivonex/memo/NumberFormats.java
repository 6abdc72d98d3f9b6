/*
 * Static helpers that parse and format numbers with the device's default locale through
 * LocaleNumberFormatter, plus trimmed integer parsing and dash and percent variants. Parsing
 * strips spaces first, and parseDouble and parseBigDecimal are both built on parseNumber.
 */
package cz.mivonex.memo;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Locale;

public final class NumberFormats {
	public static final int PRECISION = 2;

	public static BigDecimal parseBigDecimal(String string) throws ParseException {
		// Goes through a double, so the result has at most double precision; BigDecimal.valueOf
		// uses the double's shortest string, so 0.1 stays 0.1.
		return BigDecimal.valueOf(parseDouble(string));
	}
	
	public static String formatNumber(Number number, Integer decimalPoints) {
		LocaleNumberFormatter formatter = new LocaleNumberFormatter(Locale
				.getDefault());
		return formatter.formatNumber(number, decimalPoints);
	}
	
	public static int parseTrimmedInt(String value){
		// Trims surrounding whitespace first; non-numeric text throws NumberFormatException, and
		// null throws NullPointerException from trim.
		return Integer.valueOf(value.trim());
	}
	
	public static long parseLong(String value){
		return Long.valueOf(value.trim());
	}
	

	public static String formatPercent(Number number, Integer digitCount) {
		// Only appends a percent sign after formatting, so the number is not multiplied by 100:
		// pass 12.5 to show twelve and a half percent.
		return formatNumber(number, digitCount) + "%";
	}
	
	public static Number parseNumber(String input) throws ParseException {
		LocaleNumberFormatter formatter = new LocaleNumberFormatter(Locale
				.getDefault());
		// Removes only plain spaces, so grouped input such as "1 234" reaches the formatter as
		// "1234"; other whitespace is kept.
		return formatter.parseNumber(input.replace(" ", ""));
	}

	public static String formatOrDash(Number number) {
		// Null becomes "---", and any other value uses Number.toString, not the locale.
		return number == null ? "---" : number.toString();
	}
	
	public static String formatDefault(Number number) {
		LocaleNumberFormatter formatter = new LocaleNumberFormatter(Locale
				.getDefault());
		return formatter.formatWithDefaultDigits(number);
	}
	
	public static String formatPercentTwoDecimals(Number number){
		return formatPercent(number, PRECISION);
	}
	

	public static double parseDouble(String string) throws ParseException {
		return parseNumber(string).doubleValue();
	}
}
