/*
 * Main menu screen whose content-preview handler records this activity as the navigation origin in
 * the application, then opens the content list.
 */
package cz.mivonex.memo.activity.main;

import android.view.View;

import cz.mivonex.memo.MainMenuBaseActivity;
import cz.mivonex.memo.activity.lesson.ContentListActivity;

public class MainMenuActivity extends MainMenuBaseActivity {

    public void onContentPreview(View view) {
        getMemoApplication().startNavigationFrom(this);
        navigateTo(ContentListActivity.class);
    }

}
