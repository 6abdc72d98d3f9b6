package cz.mivonex.memo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.util.Collections;
import java.util.List;

/**
 * Speaks items and texts with Android's text-to-speech in the pronunciation chosen in the
 * settings (xx_YY). Texts asked for before the engine is ready wait and are spoken when it is.
 * Utterance ids are "&lt;itemId&gt;:&lt;part&gt;", the last part of a task ends with
 * {@link #LAST_UTTERANCE_SUFFIX}, so the progress listener can report the finished item.
 */
public class SpeechEngine {

	/**
	 * Other parts get ":" plus their index, so this suffix must never equal such an id, or a
	 * middle part would count as finished.
	 */
	public static final String LAST_UTTERANCE_SUFFIX = ":*********";
	/** Silence before a task is spoken, in ms. */
	public static final long UTTERANCE_DELAY = 250;
	/** Silence between the parts of a task at pause rate 1, in ms. */
	public static final long UTTERANCE_PAUSE = 600;

	/** Told when the engine has its language set and can speak. */
	public interface InitListener {
		void onTtsReady();
	}

	/** Told when the last text of a task was spoken, or speaking failed. */
	public interface SpeechListener {
		void onFinished(Long itemId);

		void onFailed(Long itemId);
	}

	/** Told when the engine starts speaking a task. */
	public interface Callback {
		void onUpdate();
	}

	/** What one request speaks: the texts, in order, and the item they belong to (or null). */
	public interface SpeechTask {
		Long getItemId();

		List<String> getTexts();
	}

	public TextToSpeech textToSpeech;
	public final String language;
	public final long utteranceDelay;
	public final long utterancePause;
	public final InitListener initListener;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public SpeechListener listener;
	public Callback callback;
	public volatile boolean stopRequested;
	public volatile boolean ready;
	public SpeechTask pending;

	public SpeechEngine(Context context, String language) {
		this.language = language;
		this.utteranceDelay = UTTERANCE_DELAY;
		// The pause is scaled by the user's rate: at rate 1.5 it is 900 ms.
		this.utterancePause = Math.round(UTTERANCE_PAUSE * AppPreferences.getPronunciationPauseRate(context));
		this.initListener = new ReadyListener(this);
		// The application context keeps the engine from holding an activity alive.
		this.textToSpeech = new TextToSpeech(context.getApplicationContext(), new TtsInitListener(this, context.getApplicationContext()));
	}

	public static TextToSpeech getTextToSpeech(SpeechEngine engine) {
		return engine.textToSpeech;
	}

	/**
	 * The init listener clears the engine with null when the language can not be set.
	 */
	public static void setTextToSpeech(SpeechEngine engine, TextToSpeech textToSpeech) {
		TextToSpeech old = engine.textToSpeech;
		engine.textToSpeech = textToSpeech;
		// Only clearing to null shuts the old engine down and logs.
		if (textToSpeech == null && old != null) {
			Logger2.warn(engine, "Speech in %s is not available", engine.language);
			old.shutdown();
		}
	}

	public static SpeechListener getListener(SpeechEngine engine) {
		return engine.listener;
	}

	public static boolean isStopRequested(SpeechEngine engine) {
		return engine.stopRequested;
	}

	public static String getLanguage(SpeechEngine engine) {
		return engine.language;
	}

	public static InitListener getInitListener(SpeechEngine engine) {
		return engine.initListener;
	}

	public static long getUtteranceDelay(SpeechEngine engine) {
		return engine.utteranceDelay;
	}

	public static long getUtterancePause(SpeechEngine engine) {
		return engine.utterancePause;
	}

	public boolean isAvailable() {
		return textToSpeech != null;
	}

	/**
	 * Speaks the task instead of whatever is being spoken. Before the engine is ready only the
	 * latest task is kept.
	 */
	public synchronized void enqueue(SpeechTask task) {
		// Once closed or cleared, tasks are dropped rather than kept.
		if (textToSpeech == null) {
			return;
		}
		if (!ready) {
			pending = task;
			return;
		}
		speakTask(task);
	}

	private void speakTask(SpeechTask task) {
		List<String> texts = task.getTexts();
		// An empty task returns before the flush, so current speech goes on playing.
		if (texts == null || texts.isEmpty()) {
			return;
		}
		// Cleared here so an earlier stop() does not mark this new task as stopped.
		stopRequested = false;
		// A null item id gives the prefix "null".
		String prefix = String.valueOf(task.getItemId());
		// QUEUE_FLUSH on the leading silence drops whatever was queued; every later part uses
		// QUEUE_ADD to keep order.
		textToSpeech.playSilentUtterance(utteranceDelay, TextToSpeech.QUEUE_FLUSH, prefix + ":delay");
		for (int i = 0; i < texts.size(); i++) {
			boolean last = i == texts.size() - 1;
			// Three texts for item 7 give ids 7:0, 7:1 and 7 plus the suffix, with 7:pause0 and
			// 7:pause1 between them.
			String utteranceId = last ? prefix + LAST_UTTERANCE_SUFFIX : prefix + ":" + i;
			Bundle params = new Bundle();
			params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
			textToSpeech.speak(texts.get(i), TextToSpeech.QUEUE_ADD, params, utteranceId);
			if (!last) {
				textToSpeech.playSilentUtterance(utterancePause, TextToSpeech.QUEUE_ADD, prefix + ":pause" + i);
			}
		}
		// Read into a local so the posted runnable uses the callback set now, even if it changes
		// before the handler runs.
		final Callback current = callback;
		if (current != null) {
			// Posted to the main looper, so onUpdate runs on the main thread whatever thread
			// enqueued.
			handler.post(new Runnable() {
				@Override
				public void run() {
					current.onUpdate();
				}
			});
		}
	}

	/**
	 * Speaks the tapped part of an item text, as the language's rules give it.
	 */
	public void handleSpanClick(AnswerSpanData position) {
		// A span without an item is spoken under a null id.
		enqueue(new TextTask(position.getItem() != null ? position.getItem().getId() : null,
				getPronunciation(language, position)));
	}

	public synchronized void stop() {
		// Drops a waiting task too, so one queued before readiness is never spoken later.
		pending = null;
		stopRequested = true;
		if (textToSpeech != null) {
			textToSpeech.stop();
		}
	}

	public synchronized void close() {
		// After close, enqueue does nothing, since the engine stays null.
		stop();
		if (textToSpeech != null) {
			textToSpeech.shutdown();
			textToSpeech = null;
		}
	}

	public synchronized void setCallback(Callback callback) {
		this.callback = callback;
	}

	public synchronized void setPlaybackListener(SpeechListener listener) {
		this.listener = listener;
	}

	/**
	 * Marks the engine ready and speaks what waited for it.
	 */
	private static class ReadyListener implements InitListener {
		public final SpeechEngine engine;

		public ReadyListener(SpeechEngine engine) {
			this.engine = engine;
		}

		@Override
		public void onTtsReady() {
			// Locked on the engine, as enqueue is, so no task slips in between setting ready and
			// taking pending.
			synchronized (engine) {
				engine.ready = true;
				SpeechTask task = engine.pending;
				engine.pending = null;
				// The engine may have been cleared during init; the waiting task is then dropped.
				if (task != null && engine.textToSpeech != null) {
					engine.speakTask(task);
				}
			}
		}
	}

	/**
	 * The rules of the pronunciation's language; null where there are none.
	 */
	public static BaseVariantRules getRules(String language) {
		if (language == null) {
			return null;
		}
		// Any code beginning with "en", such as en_US or en_GB, gets the English rules.
		if (language.startsWith("en")) {
			return new SpellingVariants();
		}
		return null;
	}

	/**
	 * The texts to speak for a part of an item text, as the language's rules give them; the text
	 * itself where no rule applies.
	 */
	public static List<String> getPronunciation(String language, AnswerSpanData data) {
		BaseVariantRules rules = getRules(language);
		if (rules != null) {
			List<String> texts = rules.extractPronunciation(data);
			// A null or empty rule result falls back to the plain text.
			if (texts != null && !texts.isEmpty()) {
				return texts;
			}
		}
		return single(data.getText());
	}

	public static List<String> single(String text) {
		// Null text gives an empty list, which speakTask skips without speaking.
		return text == null ? Collections.<String>emptyList() : Collections.singletonList(text);
	}

	/**
	 * Given texts, for an item or (with a null id) for none.
	 */
	public static class TextTask implements SpeechTask {
		public final Long itemId;
		public final List<String> texts;

		public TextTask(Long itemId, List<String> texts) {
			this.itemId = itemId;
			this.texts = texts;
		}

		public TextTask(String text) {
			this(null, single(text));
		}

		@Override
		public Long getItemId() {
			return itemId;
		}

		@Override
		public List<String> getTexts() {
			return texts;
		}

		@Override
		public String toString() {
			return "TextTask [itemId=" + itemId + ", texts=" + texts + "]";
		}
	}
}
