// Stand-in for the ad service's SDK (com.facebook.ads), which cannot answer under Robolectric:
// only the members that the app calls. No ad is ever served.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
