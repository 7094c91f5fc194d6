/*
 * Adds no behaviour of its own: the constructor only narrows the activity type to
 * TouchRetouchActivity and hands all three arguments to NativeBannerAdListener.
 */
package com;

import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.renbenia.reeditphoto.Activity.TouchRetouchActivity;

/** TouchRetouchActivity's native banner, shown as NativeBannerAdListener shows it. */
public class BannerAdListener extends NativeBannerAdListener {
    public BannerAdListener(TouchRetouchActivity activity, NativeAdViewAttributes attributes, NativeBannerAd nativeBannerAd) {
        super(activity, attributes, nativeBannerAd);
    }
}
