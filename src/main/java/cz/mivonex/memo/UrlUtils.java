package cz.mivonex.memo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;

/**
 * URL query string utils.
 *
 */
public final class UrlUtils {

	/**
	 * This class is not instantiable.
	 */
	public UrlUtils() {
		throw new UnsupportedOperationException("This class is not instantiable");
	}

	/**
	 * Helper method to parse out the URL parameters from the given query string.
	 *
	 * @param queryString
	 *            the query string
	 * @param charset
	 *            the charset to use
	 *
	 * @return a map, mapping the parameter names to their values
	 */
	public static Map<String, String> parseQuery(String queryString, String charset) {
		final Map<String, String> params = new HashMap<String, String>();
		// An empty query yields one empty token, which is skipped like any other empty token.
		for (String param: queryString.split("&") ) {
			if (param.length() == 0) {
				continue;
			}
			final String pair[] = param.split("=",2);
			for (int i = 0; i < pair.length; i++) {
				try {
					pair[i] = URLDecoder.decode(pair[i], charset);
				} catch (UnsupportedEncodingException e) {
					throw new IllegalStateException(charset + " is unsupported!",e);
				}
			}
			if ( pair.length == 1 ){
				// A token "=x" decodes to key "" and value "x" via split, but such a pair has
				// length 2; this branch handles single-part tokens.
				if (param.charAt(0) == '=') {
					params.put("", pair[0]);
				} else {
					params.put(pair[0], "");
				}
			} else if ( pair.length == 2) {
				params.put(pair[0], pair[1]);
			} else {
				// split with limit 2 never yields more than two parts, so this branch is not
				// reached.
				throw new IllegalArgumentException("Invalid token " + pair);
			}
		}
		return params;
	}

	/**
	 * Encodes a string for the URL, with spaces as {@code %20}, {@code *} as {@code %2A} and
	 * {@code ~} left as it is.
	 * @param s the string to be encoded
	 * @param charset the character encoding to use
	 * @return the encoded string, or the given string if the charset is not supported
	 */
	public static String urlEncode(String s, String charset) {
		try {
			// URLEncoder writes spaces as "+" and leaves "*" and encodes "~"; the replacements
			// give RFC 3986 style output, e.g. "a b*~" becomes "a%20b%2A~".
			return URLEncoder.encode(s, charset).replace("+", "%20").replace("*",
					"%2A").replace("%7E", "~");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * For the given (ordered) key/value map, build a query string.
	 *
	 * @param params a map, sorted according to the alphabetical order of the parameter names
	 * @param charset the character encoding to use
	 * @return the constructed query string
	 */
	public static String buildQuery(final SortedMap<String,String> params,
			String charset) {
		if (params.isEmpty()) {
			return "";
		}

		final StringBuilder queryString = new StringBuilder();

		// Entries come out in map order, so a sorted map gives keys in sorted order.
		for (final Iterator<Map.Entry<String,String>> iterator = params.entrySet().iterator();
				iterator.hasNext(); ) {
			final Map.Entry<String,String> entry = iterator.next();
			queryString.append(urlEncode(entry.getKey(), charset))
				 .append("=").append(urlEncode(entry.getValue(), charset));
			if (iterator.hasNext()) {
				queryString.append("&");
			}
		}
		return queryString.toString();
	}

}
