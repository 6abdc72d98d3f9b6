package cz.mivonex.memo;

/**
 * Where a character offset lies in an annotated text.
 */
public enum TextPosition {
	SymbolStart, SymbolEnd, SymbolInside, TextStart, TextEnd, TextInside;

	/**
	 * The end offset counts as part of the symbol here; the start does not.
	 */
	public boolean isSymbolInsideOrEnd() {
		return this == SymbolInside || this == SymbolEnd;
	}

	public boolean isTextInsideOrEnd() {
		return this == TextInside || this == TextEnd;
	}
}
