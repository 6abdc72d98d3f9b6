/*
 * Holds a sentence with its quiz entries and checks an answer given as one chosen index per entry
 * against the indices the entries hold.
 */
package cz.mivonex.memo;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class SentenceQuizQuestion implements Serializable {

	public static final long serialVersionUID = 1L;

	public final String sentence;
	public final List<QuizEntry> entries;

	public SentenceQuizQuestion(String sentence, QuizEntry... entries) {
		this.sentence = sentence;
		// Arrays.asList wraps the varargs array, so the list has a fixed size and is backed by
		// that array.
		this.entries = Arrays.asList(entries);
	}

	public List<QuizEntry> getEntries() {
		return entries;
	}

	public int[] getEntryIndices() {
		int[] indices = new int[entries.size()];

		for (int i = 0; i < indices.length; i++) {
			indices[i] = entries.get(i).getIndex();
		}

		return indices;
	}

	public String[] getEntryTexts() {
		String[] texts = new String[entries.size()];

		for (int i = 0; i < texts.length; i++) {
			texts[i] = entries.get(i).getText();
		}

		return texts;
	}

	public String getSentence() {
		return sentence;
	}

	/**
	 * indices needs at least as many elements as there are entries; entry i renders the index at
	 * position i.
	 */
	public String[] renderAnswers(int[] indices) {
		String[] texts = new String[entries.size()];

		for (int i = 0; i < texts.length; i++) {
			texts[i] = entries.get(i).render(indices[i]);
		}

		return texts;
	}

	/**
	 * Compares position by position: entries holding {2,0} match {2,0} but not {0,2}. Extra
	 * trailing answer indices are ignored, and a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public boolean matchesAnswer(int[] indices) {
		int[] entryIndices = getEntryIndices();

		for (int i = 0; i < entryIndices.length; i++) {
			if (entryIndices[i] != indices[i]) {
				return false;
			}
		}

		return true;
	}

	@Override
	public String toString() {
		return String.format("SentenceQuizQuestion [sentence=%s, entries=%s]", sentence, entries);
	}

}
