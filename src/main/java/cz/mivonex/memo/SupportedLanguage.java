/*
 * Languages each paired with a code string, while the display label comes from EnumLabels rather
 * than from the code.
 */
package cz.mivonex.memo;

public enum SupportedLanguage implements Labeled {

	English(""), German(""), French(""), Italian(""), Spanish(""), Russian(""), Czech(""), Slovak("");

	public String code;

	private SupportedLanguage(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String getLabel() {
		return EnumLabels.labelOf(this);
	}

}
