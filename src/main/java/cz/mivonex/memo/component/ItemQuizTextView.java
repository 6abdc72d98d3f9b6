/*
 * Lays out a fill-in sentence quiz as a row of child views: plain words become text views and each
 * gap becomes a dropdown spinner of answer choices. applyFontSettings should run before setQuiz,
 * because the views that setQuiz creates read the text size and margins it computes, and these are
 * zero until then. The per-gap choices live in spinnerSelections, which is indexed like the quiz
 * entries. Each spinner gets a QuizSpinnerListener built with this view, its gap index, its list
 * of choices and the spinner itself.
 */
package cz.mivonex.memo.component;

import android.content.Context;
import android.view.Gravity;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import android.widget.LinearLayout;
import cz.mivonex.memo.QuizEntry;
import cz.mivonex.memo.QuizSpinnerListener;
import cz.mivonex.memo.R;
import androidx.core.content.ContextCompat;
import cz.mivonex.memo.SentenceQuizQuestion;
import cz.mivonex.memo.SettingsScalingView;
import cz.mivonex.memo.SpinnerPlaceholderAdapter;
import cz.mivonex.memo.TextUtils;
import cz.mivonex.memo.entity.database.settings.UserDatabaseGuiSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemQuizTextView extends SettingsScalingView {

	public static final int TOP_MARGIN_DP = 10;
	public static final int RIGHT_MARGIN_DP = 6;
	public static final int SPINNER_HEIGHT_OFFSET = 3;

	public float spinnerTextSize;
	public int topMargin;
	public int rightMargin;
	public AdapterView.OnItemSelectedListener itemSelectedListener;
	public final List<Spinner> spinners = new ArrayList<Spinner>();
	/**
	 * One slot per quiz entry; null means no choice has been made yet for that gap.
	 */
	public Integer[] spinnerSelections;
	public SentenceQuizQuestion quizQuestion;

	public ItemQuizTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static Integer[] selectionsOf(ItemQuizTextView view) {
		return view.spinnerSelections;
	}

	public static AdapterView.OnItemSelectedListener listenerOf(ItemQuizTextView view) {
		return view.itemSelectedListener;
	}

	/**
	 * True only when every gap has a choice, and true for a quiz with no entries. setQuiz must
	 * have set the array before this is called.
	 */
	public boolean hasAllSelections() {
		for (Integer selection : this.spinnerSelections) {
			if (selection == null) {
				return false;
			}
		}
		return true;
	}

	public SentenceQuizQuestion getQuizQuestion() {
		return quizQuestion;
	}

	public Integer[] getSpinnerSelections() {
		return spinnerSelections;
	}

	public void disableSpinners() {
		for (Spinner spinner : spinners) {
			spinner.setEnabled(false);
			spinner.setClickable(false);
		}
	}

	public void enableSpinners() {
		for (Spinner spinner : spinners) {
			spinner.setEnabled(true);
			spinner.setClickable(true);
		}
	}

	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
		this.itemSelectedListener = itemSelectedListener;
	}

	@Override
	public void applyFontSettings(UserDatabaseGuiSettings guiSettings, float zoom) {
		// Spinner text size is the answer font height minus SPINNER_HEIGHT_OFFSET, times zoom. For
		// example, height 18 and zoom 1.5 give (18 - 3) * 1.5 = 22.5.
		float answerFontHeight = guiSettings.getAnswerMainFont().getFont().getHeight() - SPINNER_HEIGHT_OFFSET;
		spinnerTextSize = answerFontHeight * zoom;
		topMargin = Math.round(toPixels(TOP_MARGIN_DP));
		rightMargin = Math.round(toPixels(RIGHT_MARGIN_DP));
	}

	public void setQuiz(SentenceQuizQuestion quiz, Integer[] storedSpinnerSelections) {
		this.quizQuestion = quiz;
		String sentence = quiz.getSentence();
		List<QuizEntry> quizEntrys = quiz.getEntries();
		int currentPos = 0;
		// A null store starts with every slot null. A stored array of another length is rejected.
		// A matching array is kept by reference, not copied.
		if (storedSpinnerSelections == null) {
			spinnerSelections = new Integer[quizEntrys.size()];
		} else if (quizEntrys.size() != storedSpinnerSelections.length) {
			throw new IllegalArgumentException(String.format("Stored selection %s does not match with %s", Arrays.toString(storedSpinnerSelections), quizEntrys));
		} else {
			this.spinnerSelections = storedSpinnerSelections;
		}
		for (int i = 0; i < quizEntrys.size(); i++) {
			QuizEntry entry = quizEntrys.get(i);
			int entryPos = entry.getRange().getStart();
			if (entryPos > currentPos) {
				addWords(sentence.substring(currentPos, entryPos));
			}
			addSpinner(entry, i);
			// The entry's end is inclusive, so the next text starts one past it.
			currentPos = (int) (entry.getRange().getTo() + 1L);
		}
		if (sentence.length() > currentPos) {
			addWords(sentence.substring(currentPos));
		}
	}

	private void addTextView(String substring) {
		TextView txtText = new TextView(getContext());
		txtText.setText(substring);
		txtText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_white));
		txtText.setTextSize(spinnerTextSize);
		// Word views get a top margin and spinners do not; both get the same right margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.topMargin = topMargin;
		params.rightMargin = rightMargin;
		addView(txtText, params);
	}

	private void addWords(String words) {
		// One text view is made for each piece returned by the split on spaces, with each piece
		// trimmed.
		for (String word : TextUtils.splitOn(words, new char[]{' '})) {
			addTextView(word.trim());
		}
	}

	private void addSpinner(QuizEntry entry, int i) {
		// The answers are copied into a new list so that adding the placeholder leaves the entry's
		// own list unchanged.
		List<String> entries = new ArrayList<String>(entry.getAnswers());
		// A placeholder is put first only for a gap with no choice yet. A restored index is
		// therefore applied to a list without the placeholder and points straight at an answer.
		if (spinnerSelections[i] == null) {
			entries.add(0, SpinnerPlaceholderAdapter.PLACEHOLDER);
		}
		Spinner spinner = new Spinner(getContext(), Spinner.MODE_DROPDOWN);
		ArrayAdapter<String> adapter = new SpinnerPlaceholderAdapter(getContext(), entries, spinnerTextSize);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spinner.setAdapter(adapter);
		spinners.add(spinner);
		if (spinnerSelections[i] != null) {
			spinner.setSelection(spinnerSelections[i]);
		}
		// The listener gets this same list, including the placeholder when one was added.
		spinner.setOnItemSelectedListener(new QuizSpinnerListener(this, i, entries, spinner));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.rightMargin = rightMargin;
		addView(spinner, params);
	}

}
