/*
 * Each constant bends an adverb into its degree by calling the matching adverb method of
 * ComparativeForms.
 */
package cz.mivonex.memo;

/**
 * Degree an adverb is bent into.
 */
public enum ComparativeKind implements StringConverter {
	COMPARATIVE {
		@Override
		public String convert(String original) {
			return ComparativeForms.adverbToComparative(original);
		}
	},
	SUPERLATIVE {
		@Override
		public String convert(String original) {
			return ComparativeForms.adverbToSuperlative(original);
		}
	}
}
