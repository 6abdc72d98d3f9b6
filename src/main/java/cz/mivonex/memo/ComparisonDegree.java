/*
 * Each constant bends an adjective into its degree by calling the matching method of
 * ComparativeForms.
 */
package cz.mivonex.memo;

/**
 * Degree an adjective is bent into.
 */
public enum ComparisonDegree implements StringConverter {
	COMPARATIVE {
		@Override
		public String convert(String original) {
			return ComparativeForms.toComparative(original);
		}
	},
	SUPERLATIVE {
		@Override
		public String convert(String original) {
			return ComparativeForms.toSuperlative(original);
		}
	}
}
