// Stand-in for the ad service's SDK (com.facebook.ads), which cannot answer under Robolectric:
// only the members that the app calls. No ad is ever served.
package com.facebook.ads;

import android.content.Context;

/** A native ad load: it always ends in "no fill" on the listener, on the main thread. */
public abstract class NativeAdBase implements Ad {
    private final Context context;
    private NativeAdListener listener;

    public NativeAdBase(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        if (listener != null) {
            new android.os.Handler(context.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
        }
    }

    @Override
    public void destroy() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
