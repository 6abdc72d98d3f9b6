package cz.mivonex.memo;

import java.util.StringTokenizer;

public class DeclarePrecedence implements TypeParamInfo {
	
	public String pattern;
	public ClassMirror<?> declaringType;
	public PrecedencePattern[] precedences;
	
	public DeclarePrecedence(final String pattern, final ClassMirror declaringType) {
		this.declaringType = declaringType;
		this.pattern = pattern;
		
		// A leading "(" strips the first and last characters, assuming a closing ")". For example,
		// "(A, B)" gives the patterns "A" and "B". StringTokenizer skips empty tokens, so "A,,B"
		// gives two patterns and an empty pattern gives none.
		String stripper = pattern.startsWith("(") ? pattern.substring(1,pattern.length()-1) :pattern;
		StringTokenizer strTok = new StringTokenizer(stripper,",");
		precedences = new PrecedencePattern[strTok.countTokens()];
		for (int i = 0; i < precedences.length; i++) {
			precedences[i] = new NamedPattern(strTok.nextToken().trim());
		}		
	}

	@Override
	public PrecedencePattern[] getPrecedences() {
		return precedences;
	}

	@Override
	public ClassMirror getDeclaringType() {
		return declaringType;
	}
	
	@Override
	public String toString() {
		return "declare precedence : " + pattern;
	}

}
