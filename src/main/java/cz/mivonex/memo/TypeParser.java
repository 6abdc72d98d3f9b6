/*
 * Turns type names into reflection Types. Plain names resolve through the context's class loader
 * to AspectJ types, and names with angle brackets become ParameterizedTypeImpl. Names that fail to
 * resolve fall back to the context's type variables.
 */
package cz.mivonex.memo;

import org.aspectj.lang.reflect.AjTypeSystem;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.StringTokenizer;

/** Utility class that parses Java types from Strings */
public class TypeParser {

	/**
	 * Splits on commas only and trims each token. For example, "java.lang.String, T" yields two
	 * types, and an empty string yields an empty array.
	 */
	public static Type[] parseTypeList(String typeString, Class context) throws ClassNotFoundException {
		StringTokenizer tok = new StringTokenizer(typeString, ",");
		Type[] ret = new Type[tok.countTokens()];
		int i = 0;
		while(tok.hasMoreTokens()){
			ret[i++] = parseType(tok.nextToken().trim(), context);
		}
		return ret;
	}

	public static Type parseParameterizedType(String typeString, Class context) throws ClassNotFoundException {
		String typename = typeString;
		int idx = typename.indexOf('<');
		String canname = typename.substring(0, idx);
		Class clazz = Class.forName(canname, false, context.getClassLoader());
		// Takes the text between the first '<' and the last '>'. For example,
		// "java.util.List<java.lang.String>" gives raw class java.util.List and the argument
		// java.lang.String.
		String typeargs = typename.substring(idx + 1, typename.lastIndexOf('>'));

		return new ParameterizedTypeImpl(parseTypeList(typeargs, context), clazz);
	}

	public static Type parseType(String typeString, Class context) throws ClassNotFoundException {
		try {
			if (typeString.indexOf("<") == -1) {
				return AjTypeSystem.getAjType(Class.forName(typeString, false, context.getClassLoader()));
			} else {
				return parseParameterizedType(typeString, context);
			}
		} catch (ClassNotFoundException x) {
			//maybe it is a TypeVariable declared by context
			TypeVariable[] variables = context.getTypeParameters();
			for (int i = 0; i < variables.length; i++) {
				if (variables[i].getName().equals(typeString)) {
					return variables[i];
				}
			}

			throw new ClassNotFoundException(typeString);
		}

	}

}
