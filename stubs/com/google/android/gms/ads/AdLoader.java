// Stand-in for Google Mobile Ads: a load serves the ad set in nativeAd, or fails without one.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    public static UnifiedNativeAd nativeAd;
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded;
    private AdListener adListener;

    /**
     * Serves the static ad synchronously, unlike the real loader, which requests one over the
     * network asynchronously.
     */
    public void loadAd(AdRequest request) {
        if (nativeAd == null) {
            adListener.onAdFailedToLoad(3);
        } else {
            nativeAd.adListener = adListener;
            onLoaded.onUnifiedNativeAdLoaded(nativeAd);
        }
    }

    public static class Builder {
        private AdLoader loader = new AdLoader();

        public Builder(Context context, String adUnitId) { }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded) {
            loader.onLoaded = onLoaded;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            loader.adListener = adListener;
            return this;
        }

        public AdLoader build() { return loader; }
    }
}
