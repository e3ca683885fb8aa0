// Stand-in for the Google Mobile Ads SDK (an ad service is not rebuilt here), in stubs/: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * There is no ad network here: every load answers that no ad fills it, and nothing is shown.
 */
public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public void show() {
    }
}
