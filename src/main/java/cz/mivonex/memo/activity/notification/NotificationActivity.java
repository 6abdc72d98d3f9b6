/*
 * Shows the notification stored in AppPreferences as formatted text and lets the user either
 * dismiss it or follow its URL. onInitialize loads the stored notification and closes the screen
 * at once when there is none or its message is empty; otherwise it caches the URL and key in
 * fields that onOk, onCancel and dismissNotification then use. Dismissing clears the stored
 * notification and adds its key to the shown list. The two fields are also saved and restored
 * through the PreferenceMigration hooks.
 */
package cz.mivonex.memo.activity.notification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import cz.mivonex.memo.Logger2;
import cz.mivonex.memo.AppPreferences;
import cz.mivonex.memo.BaseActivity;
import cz.mivonex.memo.Dialogs;
import cz.mivonex.memo.MainMenuBaseActivity;
import cz.mivonex.memo.PreferenceMigration;
import cz.mivonex.memo.R;
import cz.mivonex.memo.TextUtils;
import cz.mivonex.memo.application.MemoApplication;
import cz.mivonex.memo.server.dto.notification.NotificationDTO;

public class NotificationActivity extends BaseActivity implements PreferenceMigration {

    /**
     * Preference keys under which writePreferences and readPreferences save and restore the url
     * and notificationId fields.
     */
    public static final String URL_KEY = "NotificationActivity_URL";
    public static final String NOTIFICATION_ID_KEY = "NotificationActivity_NOTIFICATION_ID";

    public static final String ACTIVITY_URL_PREFIX = "activity://";

    public String notificationId;
    public String url;

    public NotificationActivity() {
        super(R.layout.activity_notification);
    }

    @Override
    public void onInitialize(Bundle savedInstanceState) {
        NotificationDTO storedNotification = AppPreferences.getStoredNotification(this);
        if (storedNotification == null) {
            finish();
            return;
        }

        String message = storedNotification.getMessage();
        if (TextUtils.isNullOrEmpty(message)) {
            finish();
            return;
        }

        Spanned text = toSpanned(message);
        TextView view = (TextView) findViewById(R.id.text_notification);
        view.setText(text);

        View okButton = findViewById(R.id.button_ok);
        url = storedNotification.getUrl();
        // With no URL there is nothing for OK to open, so the button is set to GONE and takes no
        // space in the layout.
        if (url == null) {
            okButton.setVisibility(View.GONE);
        }

        notificationId = storedNotification.getKey();
    }

    private Spanned toSpanned(String message) {
        // The message holds a literal backslash followed by n, not a newline character. It becomes
        // a <br> tag because HTML parsing collapses plain line breaks; for example "a\\nb" renders
        // as two lines, a and b.
        String textWithBreaks = message.replace("\\n", "<br>");
        // The overload that takes a mode flag exists only from API 24 (N), so older devices use
        // the single-argument form.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(textWithBreaks, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(textWithBreaks);
    }

    @Override
    public void onBackPressed() {
        // Back always opens the main activity class and finishes this screen, instead of returning
        // to whatever screen was shown before.
        navigateAndFinish(MainMenuBaseActivity.getMainActivityClass());
    }

    public void onCancel(@SuppressWarnings("unused") View view) {
        NotificationDTO storedNotification = AppPreferences.getStoredNotification(this);
        // The notification is read again from preferences here. Mandatory notifications stay
        // stored when cancelled; only optional ones are dismissed.
        if (storedNotification != null && !storedNotification.isMandatory()) {
            dismissNotification();
        }
        onBackPressed();
    }

    public void onOk(@SuppressWarnings("unused") View view) {
        // The cancel button is disabled first, so a later tap on it cannot dismiss the
        // notification or navigate away a second time.
        View cancelButton = findViewById(R.id.button_cancel);
        cancelButton.setClickable(false);
        cancelButton.setEnabled(false);

        if (url != null) {
            if (url.startsWith(ACTIVITY_URL_PREFIX)) {
                try {
                    navigateAndFinish(Class.forName(url.substring(ACTIVITY_URL_PREFIX.length())));
                } catch (ClassNotFoundException e) {
                    // An unknown class name is only logged; the screen stays open, and the
                    // notification is still dismissed below.
                    Logger2.logException(this, "Not found activity", e);
                }
            } else {
                MemoApplication application = MemoApplication.getInstance();
                if (application.isNetworkAvailable()) {
                    Uri uri = Uri.parse(url);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    finish();
                } else {
                    // When offline, a dialog is shown and the screen stays open, but the
                    // notification is still dismissed below.
                    Dialogs.showConfirmDialogForActivity(this, R.string.net_networkUnavailabe, false);
                }
            }
            // This runs for every non-null URL, whichever branch ran above, including when
            // navigation failed.
            dismissNotification();
        }
    }

    private void dismissNotification() {
        // Clears the stored slot and then records this key in the shown list; notificationId comes
        // from onInitialize or readPreferences.
        AppPreferences.setStoredNotification(this, null);
        AppPreferences.addShownNotification(this, notificationId);
    }

    @Override
    public void writePreferences(SharedPreferences.Editor editor) {
        editor.putString(URL_KEY, url);
        editor.putString(NOTIFICATION_ID_KEY, notificationId);
    }

    @Override
    public void readPreferences(SharedPreferences pref, PreferenceMigration.ReturnMode mode) {
        url = pref.getString(URL_KEY, null);
        notificationId = pref.getString(NOTIFICATION_ID_KEY, null);
    }

}
