/*
 * Finishes setting up the speech engine's text-to-speech once initialization is reported. The
 * engine's language setting, written as language and country joined by an underscore, is turned
 * into a locale and checked for availability. It is then applied along with the stored speech rate
 * and a progress listener. If any step fails, the engine's text-to-speech is cleared; otherwise,
 * after a short pause, the engine's ready listener is notified if one is set.
 */
package cz.mivonex.memo;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class TtsInitListener implements TextToSpeech.OnInitListener
{
	public final SpeechEngine speechEngine;
	public final Context context;

	public TtsInitListener(SpeechEngine speechEngine, Context context)
	{
		this.speechEngine = speechEngine;
		this.context = context;
	}

	/**
	 * Returns success flag.
	 */
	private boolean applyTtsSetting(String setting, int status)
	{
		Logger2.debug(this, "TTS setting for %s", status);
		if (status != TextToSpeech.ERROR)
		{
			// A setting such as "en_US" splits at the first underscore into language "en" and
			// country "US"; a setting with no underscore, or one starting with it, applies
			// nothing.
			int separatorPos = setting.indexOf("_");
			if (separatorPos > 0)
			{
				final Locale settingsLocale = new Locale(setting.substring(0, separatorPos), setting.substring(separatorPos + 1));
				return applyLocale(settingsLocale);
			}
		}
		return false;
	}

	private boolean applyLocale(final Locale settingsLocale)
	{
		final int availability = SpeechEngine.getTextToSpeech(speechEngine).isLanguageAvailable(settingsLocale);
		Logger2.info(this, "TTS language %s, available %s", settingsLocale, availability);
		if (availability == TextToSpeech.LANG_AVAILABLE
				|| availability == TextToSpeech.LANG_COUNTRY_AVAILABLE
				|| availability == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE)
		{
			try
			{
				SpeechEngine.getTextToSpeech(speechEngine).setLanguage(settingsLocale);
			}
			catch (Exception e)
			{
				Logger2.debug(this, "Language setting failed", e);
				return false;
			}
			float speechRate = AppPreferences.getPronunciationSpeechRate(context);
			// A rate from 0.95 to 1.05 is left at the engine default.
			if (speechRate > 1.05 || speechRate < 0.95)
			{
				SpeechEngine.getTextToSpeech(speechEngine).setSpeechRate(speechRate);
			}
			SpeechEngine.getTextToSpeech(speechEngine).setOnUtteranceProgressListener(new TtsProgressListener(this));

			Logger2.info(this, "TTS language %s [%s %s %s]", settingsLocale, speechRate,
					SpeechEngine.getUtteranceDelay(speechEngine), SpeechEngine.getUtterancePause(speechEngine));
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void onInit(int status)
	{
		boolean localeSet = applyTtsSetting(SpeechEngine.getLanguage(speechEngine), status);
		if (!localeSet)
		{
			SpeechEngine.setTextToSpeech(speechEngine, null);
			return;
		}

		if (SpeechEngine.getInitListener(speechEngine) != null)
		{
			try
			{
				// Waits 750 ms before reporting ready; an interruption is rethrown as an unchecked
				// exception.
				Thread.sleep(750);
			}
			catch (InterruptedException e)
			{
				throw new RuntimeException(e);
			}
			SpeechEngine.getInitListener(speechEngine).onTtsReady();
		}
	}
}
