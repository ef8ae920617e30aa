// Stand-in for Google Mobile Ads' full-screen ad callback: the member the app overrides.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }
}
