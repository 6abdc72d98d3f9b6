/*
 * Opens a SimpleStartActivity after setting British English pronunciation and a speech rate of 1.4
 * in AppPreferences. Each test starts the activity's speech engine through checkTtsLanguage and
 * reports it ready by hand. The tests check the spoken text, the language and the rate; that the
 * engine is shut down and dropped when its language isn't available; and that stopTts stops
 * speech.
 */
package cz.mivonex.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import cz.mivonex.memo.activity.SimpleStartActivity;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/**
 * Speech: the engine a screen starts in the pronunciation of the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

   private BaseActivity activity;

   @Before
   public void setUp() {
      activity = Robolectric.buildActivity(SimpleStartActivity.class).setup().get();
      AppPreferences.setPronunciation(activity, "en_GB");
      AppPreferences.setPronunciationSpeechRate(activity, 1.4f);
   }

   /** Starts the engine as a screen does and lets the system report it ready. */
   private TextToSpeech startEngine() {
      // This is how a screen starts the engine; the engine is then fetched from the SpeechEngine
      // holder.
      activity.checkTtsLanguage(false);
      TextToSpeech tts = SpeechEngine.getTextToSpeech(activity.getTtsEngine());
      // The shadow keeps the init listener, and the test calls it with SUCCESS in place of the
      // system.
      shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
      return tts;
   }

   @Test
   public void textIsSpokenInTheSetLanguageAndRate() {
      // Only locales added to the shadow are reported available. Without this line the language is
      // missing, as in the second test.
      ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
      TextToSpeech tts = startEngine();

      activity.speak("give up");

      assertEquals("give up", shadowOf(tts).getLastSpokenText());
      assertEquals(Locale.UK, shadowOf(tts).getCurrentLanguage());
      // The rate is read from the engine's private parameter bundle: 1.4 is stored as the
      // percentage 140.
      Bundle params = ReflectionHelpers.getField(tts, "mParams");
      assertEquals(140, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
   }

   @Test
   public void unavailableLanguageLeavesNothingToSpeakWith() {
      TextToSpeech tts = startEngine();

      activity.speak("give up");

      // With Locale.UK not added, the engine is shut down and dropped, and nothing is spoken.
      assertNull(SpeechEngine.getTextToSpeech(activity.getTtsEngine()));
      assertTrue(shadowOf(tts).isShutdown());
      assertNull(shadowOf(tts).getLastSpokenText());
   }

   @Test
   public void stopEndsSpeech() {
      ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
      TextToSpeech tts = startEngine();
      activity.speak("give up");
      // Speech runs before stopTts, so the stopped state checked below comes from stopTts itself.
      assertFalse(shadowOf(tts).isStopped());

      activity.stopTts();

      assertTrue(shadowOf(tts).isStopped());
   }
}
