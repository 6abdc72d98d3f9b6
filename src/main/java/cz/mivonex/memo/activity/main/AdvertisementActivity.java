/*
 * Advertisement screen whose full-version button logs an analytics event, sets the shopping-shown
 * user property to true and opens the full app's market address in a view intent.
 */
package cz.mivonex.memo.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cz.mivonex.memo.R;
import cz.mivonex.memo.AnalyticsEvent2;
import cz.mivonex.memo.AnalyticsEventState;
import cz.mivonex.memo.BaseAdActivity;

public class AdvertisementActivity extends BaseAdActivity {

    public AdvertisementActivity() {
        super(R.layout.activity_advertisment, R.id.image_advertisment);
    }

    @Override
    public void onGetFullVersion(View view) {
        logFirebaseEvent(AnalyticsEvent2.VIEW_FULL_APP);
        setFirebaseUserProperty(AnalyticsEventState.SHOPPING_SHOWN, "true");
        // The market address comes from a string resource, so it can change per build without
        // touching this handler.
        String url = getResources().getString(R.string.full_app_market_url);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

}
