/*
 * Holds one current item id and a forward/reverse flag, saves them to SharedPreferences under keys
 * prefixed with the concrete class's simple name, and renders the item into question and answer
 * template views. onReceive is the shared entry point for restored preferences and incoming items:
 * it stores the id, may take the flag from a bundle, queues speech for learnable items, and then
 * calls the subclass hook onItemIdChanged. showItem loads the item through the repository, sets
 * the app bar title, attaches layout listeners that fill the views, and logs an analytics event.
 */
package cz.mivonex.memo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import cz.mivonex.memo.component.ItemTemplateTextView;
import cz.mivonex.memo.entity.database.settings.UserDatabaseGuiSettings;
import cz.mivonex.memo.entity.element.Item;

public abstract class AbstractItemFragment extends ItemPagerBase implements PreferenceMigration, ItemSource {
    /**
     * Bundle key that onReceive reads the reverse flag from. Unlike the two suffixes, it is used
     * as a whole key and is not appended to a class name.
     */
    public static final String KEY_REVERSE_QUESTION_PREFIX = "AbstractItemFragment_REVERSE_QUESTION";
    /**
     * Appended to getClass().getSimpleName(), so each subclass keeps its own keys: a subclass
     * named Foo stores Foo_ITEM_ID and Foo_REVERSE_QUESTION.
     */
    public static final String ITEM_ID_SUFFIX = "_ITEM_ID";
    public static final String REVERSE_QUESTION_SUFFIX = "_REVERSE_QUESTION";

    public boolean reverseQuestion;
    /**
     * Boxed so that null can mean no item. getItemId also treats zero and negative values as no
     * item.
     */
    public Long itemId;

    public AbstractItemFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public void writePreferences(SharedPreferences.Editor preferences) {
        final String className = getClass().getSimpleName();
        // The flag is written only together with an id. A null id removes only the id key, so a
        // flag key may stay behind, but readPreferences reads the flag only after finding a
        // positive id.
        if(itemId != null) {
            preferences.putLong(className + ITEM_ID_SUFFIX, itemId);
            preferences.putBoolean(className + REVERSE_QUESTION_SUFFIX, reverseQuestion);
        } else {
            preferences.remove(className + ITEM_ID_SUFFIX);
        }
    }

    @Override
    public void readPreferences(SharedPreferences preferences, PreferenceMigration.ReturnMode mode) {
        final String className = getClass().getSimpleName();
        // A missing key yields 0, and any id that is not positive is skipped, which leaves the
        // fields unchanged. The flag is set before onReceive, and the null bundle passed there
        // keeps it.
        final long loadedItemId = preferences.getLong(className + ITEM_ID_SUFFIX, 0);
        if(loadedItemId > 0) {
            reverseQuestion = preferences.getBoolean(className + REVERSE_QUESTION_SUFFIX, false);
            onReceive(loadedItemId, null);
        }
    }

    @Override
    public void setupView(View view, Bundle savedInstanceState) {
        if(!AppPreferences.isKeepOrientation(getContext())) {
            setRetainInstance(true);
        }
    }

    @Override
    public void onReceive(long itemId, Bundle bundle) {
        setItemId(itemId);
        // Without a bundle the current flag is kept. With a bundle, a missing key resets the flag
        // to forward.
        if(bundle != null) {
            this.reverseQuestion = bundle.getBoolean(KEY_REVERSE_QUESTION_PREFIX, false);
        }
        // Speech is queued only for learnable items, and only when the activity has a speech
        // engine and is active. onItemIdChanged runs last, after the id and flag are set.
        if(isLearnable()) {
            SpeechEngine speechEngine = getAppActivity().getSpeechEngine();
            if(speechEngine != null && getAppActivity().isActive()) {
                speechEngine.enqueue(new ItemSpeechTask(this, itemId));
            }
        }
        onItemIdChanged(itemId);
    }

    /**
     * Callback volaný po načtení itemu. Umožňuje potomkům reagovat na změnu itemId.
     * @param itemId ID nově načteného itemu
     */
    public abstract void onItemIdChanged(long itemId);

    public boolean isForwardQuestion() {
        return !reverseQuestion;
    }

    public boolean isReversed() {
        return reverseQuestion;
    }

    @Nullable
    public Long getItemId() {
        // Returns null for a null, zero or negative id, so callers get either a positive id or
        // null.
        return itemId != null && itemId > 0 ? itemId : null;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void animateButton(Button button) {
        // Runs only when button animations are enabled: a single linear fade from transparent to
        // opaque over 700 ms.
        if(AppPreferences.isButtonAnimations(getActivity())) {
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(700L);
            animation.setRepeatCount(0);
            button.startAnimation(animation);
        }
    }

    /**
     * Zobrazí item ve view fragmentu: nastaví text otázky a odpovědi, případně titulek, a zaloguje
     * událost.
     *
     * @param view Hlavní view fragmentu, ze kterého se načítají výstupní komponenty
     * @param itemId ID itemu; pokud není kladné, textová view se vyčistí
     * @param incrementSelectionCount Zda zobrazit otázku, jinak se view otázky skryje
     * @param reverseQuestion Zda zobrazit odpověď, jinak se view odpovědi skryje
     * @param reverseAnswer Zda nastavit titulek
     * @param event Událost k zalogování
     */
    public void showItem(View view, long itemId, boolean incrementSelectionCount, boolean reverseQuestion,
            boolean reverseAnswer, AnalyticsEvent2 event) {
        // A non-positive id clears both template views and skips loading, the title, the listeners
        // and logging.
        if(itemId <= 0) {
            clearTemplateViews(view);
            return;
        }

        final Item item = getRepository().getItem(itemId);
        final QuestionTemplate questionTemplate = getRepository().getItemTextData(item);
        final UserDatabaseGuiSettings guiSettings = getRepository().getGuiSettings();
        final float zoom = AppPreferences.getFontZoom(getActivity());
        final QuestionAnswerPair pair = questionTemplate.getFullData();
        final ItemTemplateTextView questionView = (ItemTemplateTextView) view.findViewById(R.id.text_question);
        final ItemTemplateTextView answerView = (ItemTemplateTextView) view.findViewById(R.id.text_answer);

        /* TITLE shows question or answer depending on reversed mode */
        if(reverseAnswer) {
            // Without an answer view the title is emptied and a question icon is shown. With one,
            // the title is the main question text in forward mode, or in reverse mode the filled
            // answer texts joined with ", ", so answers a and b give "a, b".
            if(answerView == null) {
                final ActionBar appBar = getAppActivity().getAppBar();
                if(appBar != null) {
                    /* clear title */
                    appBar.setTitle("");

                    appBar.setIcon(R.drawable.ic_question);
                }
            } else {
                final String questionOrAnswer = isForwardQuestion() ? questionTemplate.getMainQuestion().getText() : Joiner.join(pair
                        .getAnswer().getSymbolTexts(pair.getAnswer().getFilledAnswers()), ", ");
                getAppActivity().setTitleText(questionOrAnswer);
            }
        }

        final SpeechEngine tts = getAppActivity().getSpeechEngine();
        // Parent of the answer view, or of the question view when the layout has no answer view.
        // Both listeners receive it.
        final View textLayout = (View) (answerView != null ? answerView : questionView).getParent();

        if(questionView != null) {
            if(incrementSelectionCount) {
                // The listener runs on a later global layout pass, not here. A false flag hides
                // the view as INVISIBLE, so it keeps its space.
                questionView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new TemplateLayoutListener(this, questionView, guiSettings, zoom, textLayout, pair, tts,
                                item));
            } else {
                questionView.setVisibility(View.INVISIBLE);
            }
        }

        if(answerView != null) {
            if(reverseQuestion) {
                answerView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ItemLayoutListener(this, answerView, guiSettings, zoom, textLayout, tts, pair, item));
            } else {
                answerView.setVisibility(View.INVISIBLE);
            }
        }

        // Logged only while the activity is active. The id is sent as a string, with the main
        // question text as the item name.
        if(getAppActivity().isActive()) {
            final Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(itemId));
            bundle.putString("item_name", questionTemplate.getMainQuestion().getText());
            getAppActivity().logEvent(event, bundle);
        }
    }

    private void clearTemplateViews(final View view) {
        final ItemTemplateTextView questionView = (ItemTemplateTextView) view.findViewById(R.id.text_question);
        if(questionView != null) {
            questionView.clear();
        }
        final ItemTemplateTextView answerView = (ItemTemplateTextView) view.findViewById(R.id.text_answer);
        if(answerView != null) {
            answerView.clear();
        }
    }

    private ItemMenuActivity getParentHost() {
        // Null when the fragment has no activity or its activity is not an ItemMenuActivity.
        return getActivity() instanceof ItemMenuActivity ? (ItemMenuActivity) getActivity() : null;
    }

    public static ItemMenuActivity getHost(AbstractItemFragment item) {
        return item.getParentHost();
    }

    public static boolean isReverseQuestion(AbstractItemFragment item) {
        return item.reverseQuestion;
    }

    public abstract boolean isLearnable();
}
