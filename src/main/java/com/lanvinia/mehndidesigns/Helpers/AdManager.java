/*
 * Keeps one interstitial ad in static state shared by every caller. getInstance stores the context
 * and reads the ad unit id, createAd loads an ad asynchronously into the shared field, and showAd
 * either displays that ad or calls the caller's dismiss callback directly. getInstance must run
 * before createAd or isAdFree, because both read the context it stores.
 */
package com.lanvinia.mehndidesigns.Helpers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lanvinia.mehndidesigns.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdManager {

    /**
     * The load callback sets this on success and clears it on failure. Showing an ad does not
     * clear it, so the same ad object stays here until the next load result arrives.
     */
    public static InterstitialAd interstitialAd;
    private static boolean isInterAdsShowed;
    private static volatile AdManager INSTANCE = null;
    private static String AD_UNIT_ID;
    private static Context activity;

    private AdManager() {}

    public static AdManager getInstance(Context activity) {
        // Every call overwrites the stored context and ad unit id, even when the instance already
        // exists, so the most recent caller's context is the one used.
        AdManager.activity = activity;
        AD_UNIT_ID = activity.getString(R.string.admob_inter);
        if (INSTANCE == null) {
            synchronized (AdManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdManager();
                }
            }
        }
        return INSTANCE;
    }

    public void createAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so the shared field keeps its previous value until one of these
        // callbacks runs.
        InterstitialAd.load(activity, AD_UNIT_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i("AdManager", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                        Log.d("AdManager", errorCode.toString());
                        interstitialAd = null;
                    }
                });
    }

    public static InterstitialAd getAd() {
        return interstitialAd;
    }

    public void showAd(Activity activity, FullScreenContentCallback fullScreenContentCallback) {
        // Without a loaded ad nothing is shown and the callback runs at once, so the caller's next
        // screen still opens.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            interstitialAd.show(activity);
        } else {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }

    /**
     * Ad-free is bought. This version has no purchase flow, so only a stored purchase sets it.
     */
    public boolean isAdFree() {
        return activity.getSharedPreferences("purchases", Context.MODE_PRIVATE).getBoolean("ad_free", false);
    }

    /**
     * This is the same null check showAd uses to decide between showing the ad and calling the
     * callback directly.
     */
    public boolean checkIfAdNull() {
        return interstitialAd == null;
    }
}
