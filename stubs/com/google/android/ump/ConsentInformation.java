package com.google.android.ump;

import android.app.Activity;

/**
 * Stand-in for the consent SDK's consent state (consent is not rebuilt here): every update
 * succeeds and finds that no consent is required, after which ads may be requested.
 */
public class ConsentInformation {
    private boolean updated;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    /**
     * This succeeds at once and never calls onFailure, whereas the real SDK answers later, after a
     * network request.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        updated = true;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return updated;
    }
}
