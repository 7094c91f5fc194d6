package com;

/** An ad request, made with new AdRequestFactory.AdRequestBuilder().build(); it carries no options. */
public class AdRequestFactory {

    public static class AdRequestBuilder {
        public AdRequestFactory build() {
            return new AdRequestFactory();
        }
    }
}
