/*
 * Represents an AspectJ "declare precedence" declaration, splitting its pattern text into ordered
 * type patterns once, at construction.
 */
package cz.mivonex.memo;

import org.aspectj.internal.lang.reflect.TypePatternImpl;
import org.aspectj.lang.reflect.TypePattern;
import org.aspectj.lang.reflect.AjType;
import java.util.StringTokenizer;

public class DeclarePrecedence implements org.aspectj.lang.reflect.DeclarePrecedence {
	
	public String pattern;
	public AjType<?> declaringType;
	public TypePattern[] precedences;
	
	public DeclarePrecedence(final String pattern, final AjType declaringType) {
		this.declaringType = declaringType;
		this.pattern = pattern;
		
		// A leading "(" causes the first and last characters to be dropped. For example, "(A, B*)"
		// becomes "A, B*", which yields the patterns "A" and "B*" after trimming.
		String stripper = pattern.startsWith("(") ? pattern.substring(1,pattern.length()-1) :pattern;
		StringTokenizer strTok = new StringTokenizer(stripper,",");
		precedences = new TypePattern[strTok.countTokens()];
		for (int i = 0; i < precedences.length; i++) {
			precedences[i] = new TypePatternImpl(strTok.nextToken().trim());
		}		
	}

	@Override
	public TypePattern[] getPrecedenceOrder() {
		return precedences;
	}

	@Override
	public AjType getDeclaringType() {
		return declaringType;
	}
	
	@Override
	public String toString() {
		return "declare precedence : " + pattern;
	}

}
