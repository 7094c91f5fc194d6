// Stand-in for the ad service's SDK (com.facebook.ads), which cannot answer under Robolectric:
// only the members that the app calls. No ad is ever served.
package com.facebook.ads;

import android.content.Context;

import java.util.EnumSet;

/** An interstitial that never loads: every load ends in "no fill" on the listener. */
public class InterstitialAd implements Ad {
    private final Context context;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        loadAd(EnumSet.of(CacheFlag.NONE));
    }

    /** The answer is posted, so a listener set after this call still receives it. */
    public void loadAd(EnumSet<CacheFlag> flags) {
        new android.os.Handler(context.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
