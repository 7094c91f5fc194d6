/*
 * NativeBannerAdListener for ShareActivity that only narrows the constructor's activity type.
 * ShareActivity's layout must therefore hold native_banner_ad_container.
 */
package com;

import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.renbenia.reeditphoto.Activity.ShareActivity;

/** ShareActivity's native banner, shown as NativeBannerAdListener shows it. */
public class ShareNativeBannerAdListener extends NativeBannerAdListener {
    public ShareNativeBannerAdListener(ShareActivity activity, NativeAdViewAttributes attributes, NativeBannerAd nativeBannerAd) {
        super(activity, attributes, nativeBannerAd);
    }
}
