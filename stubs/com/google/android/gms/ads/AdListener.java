/*
 * Stand-in for Google Mobile Ads (not rebuilt): told whether an ad loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
