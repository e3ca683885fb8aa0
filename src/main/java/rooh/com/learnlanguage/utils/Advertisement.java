/*
 * Loads one interstitial ad through the Google Mobile Ads SDK and displays it as soon as loading
 * finishes; a failure only logs a readable reason. Each initializeAdMob call overwrites the single
 * static ad object.
 */
package rooh.com.learnlanguage.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Advertisement {

    private static InterstitialAd iAd;

    /**
     * Returns at once; loading is asynchronous and the ad is shown later from onAdLoaded, or not
     * at all if loading fails.
     */
    public static void initializeAdMob(final Context context) {
        iAd = new InterstitialAd(context);
        iAd.setAdUnitId(Constants.GOOGLE_INTERSTITIAL_ADD_ID);
        iAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("learnlang", "Ad loaded successfully");
                // iAd is read when the callback fires, so if initializeAdMob ran again in the
                // meantime, this shows the newer ad object.
                iAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("learnlang", "Faild To Load");
                Log.e("TAG", "Failed to load ad : " + getAdMobErrorReason(errorCode));
            }

        });
        AdRequest adRequest = new AdRequest.Builder().build();
        iAd.loadAd(adRequest);
    }


    /**
     * Maps the four known AdRequest error codes to text; any other code keeps the default "unknown
     * error".
     */
    private static String getAdMobErrorReason(int code) {
        String reason = "unknown error";
        switch (code) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                reason = "internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                reason = "invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                reason = "network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                reason = "no fill";
                break;
        }
        return reason;
    }
}
