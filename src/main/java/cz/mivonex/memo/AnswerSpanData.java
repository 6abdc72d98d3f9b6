/*
 * Holds one answer text taken from an item, tagged with its kind and paired with a rich form. The
 * symbol constructor reads both strings from Question2 and picks the kind from the segment, while
 * the plain constructor reuses the given text as the rich text.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.entity.element.Item;

import java.util.UUID;

/**
 * Třída uchovává text odpovědi v nějaké položce spolu s jeho typem a textem se syntaxí
 * z {@link Question2#getCleanSymbolText(cz.mivonex.memo.TextSegment, boolean)}.
 */
public class AnswerSpanData {
	public static enum AnswerType {MainAnswer, OtherAnswer, Example}

	public final Item item;
	public final String text;
	public final AnswerType type;
	public final String richText;

	public AnswerSpanData(final Item item, final Question2 question2, final TextSegment symbol) {
		this.item = item;
		this.text = question2.getSymbolTextRaw(symbol);

		// The checks run in this order, so a segment that passes several tests takes the first
		// matching kind. Any other segment throws before the rich text is computed.
		if (symbol.isDefaultTextSymbol()) {
			this.type = AnswerType.MainAnswer;
		} else if (symbol.isCustomTextSymbol()) {
			this.type = AnswerType.OtherAnswer;
		} else if (symbol.isImageSymbol()) {
			this.type = AnswerType.Example;
		} else {
			throw new IllegalStateException("Unsupported type for: " + symbol);
		}
		this.richText = question2.getCleanSymbolText(symbol, true);
	}

	public AnswerSpanData(final Item item, final String text, final AnswerType type) {
		this.item = item;
		this.text = text;
		this.richText = text;
		this.type = type;
	}

	public UUID getItemUuid() { return item.getUuid(); }
	public Item getItem() { return item; }
	public String getText() { return text; }
	public AnswerType getType() { return type; }

	@Override
	public String toString() { return String.format("TextPosition [item=%s, text=%s, type=%s]", item, text, type); }

	public String getRichText() { return richText; }

	/**
	 * Items whose parent has CHIDE_RULES_UUID report that parent's UUID; all other items report
	 * their root container's UUID.
	 */
	public UUID getContainerUuid() {
		final UUID containerUuid = item.getParent().getUuid();
		return containerUuid.equals(SpellingVariants.CHIDE_RULES_UUID) ? containerUuid : item.getRootContainer().getUuid();
	}
}
