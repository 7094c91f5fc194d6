// Stand-in for the ad listener of the Google Mobile Ads SDK: the one callback that the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
