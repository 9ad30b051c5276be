/*
 * Acts in one of two modes, chosen by the action of the launching intent. With the package's share
 * action it sends a plain-text share holding a store link and a subject, then finishes without
 * showing a layout; otherwise it shows website and rate buttons, both handled by this activity's
 * onClick, and hides the rate button when the subclass says the market is hidden.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import gfx.loader.ResourceIds;
import gfx.loader.StringIds;
import gfx.loader.ViewIds;

public abstract class ShareRateActivity extends Activity implements View.OnClickListener {

    protected abstract String getAppId();
    /**
     * Unboxed in onCreate, so returning null there throws a NullPointerException.
     */
    protected abstract Boolean isMarketHidden();

    @Override
    public void onClick(View v) {
        // The two checks are independent; a click on any other view does nothing.
        if (v.getId()==ViewIds.websiteButton) {
            Uri uri = Uri.parse(getResources().getString(StringIds.websiteUrl));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        if (v.getId()==ViewIds.rateButton) {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
            goToMarket.setData(Uri.parse("market://details?id=" + getAppId()));
            startActivity(goToMarket);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();
        String action = intent.getAction();
        // The action may be null; for package a.b the expected action is a.b.SHARE_APP.
        if (action != null && action.equals(getPackageName()+".SHARE_APP")) {

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            Resources res = getResources();

            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://market.android.com/details?id="+getPackageName());
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, res.getString(StringIds.shareSubject));

            startActivity(sendIntent);

            // super.onCreate is still called on this path before finishing, since an activity's
            // onCreate must always reach it.
            super.onCreate(savedInstanceState);
            finish();

        } else {
            super.onCreate(savedInstanceState);
            setContentView(ResourceIds.activity_share_rate);

            Button websiteButton   = findViewById(ViewIds.websiteButton);
            final Button rateButton      = findViewById(ViewIds.rateButton);

            websiteButton.setOnClickListener(this);
            rateButton.setOnClickListener(this);

            if (isMarketHidden()) {
                rateButton.setVisibility(View.GONE);
            }

        }
    }
}
