// Stand-in for Google Mobile Ads' load error: only passed to a callback that logs it.
package com.google.android.gms.ads;

public class LoadAdError {
}
