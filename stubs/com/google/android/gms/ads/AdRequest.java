// Stand-in for the ad request of the Google Mobile Ads SDK: it carries no options.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
