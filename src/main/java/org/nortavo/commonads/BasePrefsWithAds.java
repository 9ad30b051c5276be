/*
 * A preference screen that also shows a large banner ad, loaded only after user consent is
 * settled. onCreate sets the layout, places the AdView in the adContainer view, then starts the
 * consent flow. Consent is checked twice: once right away from the stored consent state, and again
 * when the asynchronous update (and any consent form) finishes. Either check may start the ads
 * SDK, and a shared flag makes the SDK start and the ad load run once. Subclasses give the ad unit
 * id.
 */
package org.nortavo.commonads;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BasePrefsWithAds extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    protected static final String TAG = "PrefsWithAds";

    protected ConsentInformation consentInformation;
    /**
     * Shared by both consent paths so that only the first caller of initializeMobileAdsSdk goes
     * on.
     */
    protected final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    protected AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prefs_with_ads);

        // createAdView must run before initializeAds, because initializeMobileAdsSdk calls
        // adView.loadAd and may run at once inside initializeAds.
        createAdView();
        initializeAds();
    }

    protected void createAdView() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.setAdUnitId(getAdUnitId());

        // The prefs_with_ads layout must hold a LinearLayout with this id, or addView fails on
        // null.
        LinearLayout adContainer = findViewById(R.id.adContainer);
        adContainer.addView(adView);
    }

    protected void initializeAds() {
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .addTestDeviceHashedId("YOUR_TEST_DEVICE_HASHED_ID")
                .build();
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .setConsentDebugSettings(debugSettings)
                .build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Runs asynchronously; the success callback shows the form if the user still has to
        // answer, and the failure callback only logs.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, loadAndShowError -> {
                    // A form error is only logged; ads may still start if consent given earlier
                    // allows them.
                    if (loadAndShowError != null) {
                        Log.w(TAG, String.format("%s: %s", loadAndShowError.getErrorCode(), loadAndShowError.getMessage()));
                    }
                    if (consentInformation.canRequestAds()) {
                        initializeMobileAdsSdk();
                    }
                }),
                requestConsentError -> Log.w(TAG, String.format("%s: %s", requestConsentError.getErrorCode(), requestConsentError.getMessage()))
        );

        Log.d(TAG, "consentInformation.canRequestAds(): " + consentInformation.canRequestAds());
        // Uses the consent state saved in an earlier session, so a returning user gets ads without
        // waiting for the update above.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

    protected void initializeMobileAdsSdk() {
        // getAndSet reads and sets in one atomic step, so a second call from either path returns
        // here.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("YOUR_TEST_DEVICE_HASHED_ID")).build());

        MobileAds.initialize(this);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Called from createAdView during onCreate, so it must not rely on state set later.
     */
    protected abstract String getAdUnitId();
}
