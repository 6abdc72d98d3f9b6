package cz.mivonex.memo;

import org.apache.commons.beanutils.Converter;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class for converters with an optional default value.
 */
public abstract class AbstractConverter implements Converter {
	
	/**
	 * This is a sentinel compared by identity, so null can still be a real default value.
	 */
	public static final Object NO_DEFAULT = new Object();

	public static String[] strings = new String[0];

	/**
	 * The default value for this converter.
	 */
	public Object defaultValue = null;

	/**
	 * True if this converter has a default value, false otherwise.
	 */
	public boolean hasDefault = true;

	/**
	 * Constructor to use when no default value is required.
	 */
	public AbstractConverter() {
		defaultValue = null;
		hasDefault = false;
	}

	/**
	 * Constructor to use to return a default value.
	 *
	 * @param defaultValue The default value to be returned, or
	 *                     {@link #NO_DEFAULT} for none.
	 */
	public AbstractConverter(final Object defaultValue) {
		if (defaultValue == NO_DEFAULT) {
			hasDefault = false;
		} else {
			this.defaultValue = defaultValue;
			hasDefault = true;
		}
	}

	@Override
	public abstract Object convert(Class type, Object value);

	/**
	 * Takes an optional outer pair of braces, and elements may be separated by commas or
	 * whitespace. A null value throws NullPointerException. For example, "{1, -2.5,abc}" gives
	 * "1", "-2.5" and "abc", and "{}" gives an empty list.
	 */
	public List parseStringList(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		value = value.trim();
		if (value.startsWith("{") && value.endsWith("}")) {
			value = value.substring(1, value.length() - 1);
		}
		try {
			final StreamTokenizer st = new StreamTokenizer(new StringReader(value));
			st.whitespaceChars(',', ',');
			// Clearing these characters first removes StreamTokenizer's number parsing. Marking
			// them as word characters afterwards makes numbers come back as strings in sval
			// instead of as doubles.
			st.ordinaryChars('0', '9');
			st.ordinaryChars('.', '.');
			st.ordinaryChars('-', '-');
			st.wordChars('0', '9');
			st.wordChars('.', '.');
			st.wordChars('-', '-');
			List result = new ArrayList();
			int token = StreamTokenizer.TT_EOF;
			while (true) {
				token = st.nextToken();
				if (token == StreamTokenizer.TT_EOF) {
					break;
				} else if (token == StreamTokenizer.TT_WORD || token > 0) {
					result.add(st.sval);
				} else {
					throw new ValueException("Encountered token of type " + token);
				}
			}
			return result;
		} catch (IOException e) {
			throw new ValueException(e);
		}
	}
}
