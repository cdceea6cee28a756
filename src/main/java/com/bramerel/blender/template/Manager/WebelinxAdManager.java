/*
 * Wraps Google Mobile Ads banners and native ads, and a Unity Ads exit placement, behind one
 * listener interface, taking ids from string resources. Each constructor call stores the new
 * object in a static field, which getInstance returns until exitApp clears it along with the
 * listener. Every ad callback goes straight to the listener, so setAdManagerListener must run
 * before any load, and the listener must stay set while ads can still report. The load methods
 * return no ad results; these arrive only through the listener.
 */
package com.bramerel.blender.template.Manager;

import android.app.Activity;
import android.content.Context;

import com.bramerel.blender.template.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class WebelinxAdManager implements IUnityAdsListener {

    /**
     * Set from outside; while it is false, showUnityAd shows nothing and returns false.
     */
    public static boolean inApp;
    private static WebelinxAdManager instance;
    private Context context;
    private boolean testMode;
    private AdManagerListener listener;

    public interface AdManagerListener {
        void onInterstitialLoaded(String interstitialId);
        void onInterstitialShow(String interstitialId);
        void onInterstitialClose(String interstitialId);
        void onNativeClicked();
        void onNativeLoaded(UnifiedNativeAd nativeAd);
        void onBannerClicked();
        void onBannerLoaded();
        void onBannerFailedToLoad();
    }

    public WebelinxAdManager(Context context, boolean testMode) {
        this.context = context;
        this.testMode = testMode;
        instance = this;
    }

    public static WebelinxAdManager getInstance() {
        return instance;
    }

    public void setAdManagerListener(AdManagerListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a new banner for the given activity and starts its load before returning it; the
     * caller places the view, and load and click events reach the listener.
     */
    public AdView getBanner(Activity activity) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(context.getString(R.string.banner_id));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                listener.onBannerLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                listener.onBannerFailedToLoad();
            }

            @Override
            public void onAdClicked() {
                listener.onBannerClicked();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public void getNativeAd() {
        new AdLoader.Builder(context, context.getString(R.string.native_id))
                .forUnifiedNativeAd(nativeAd -> listener.onNativeLoaded(nativeAd))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed load reports null through onNativeLoaded, so implementations
                        // must handle a null ad.
                        listener.onNativeLoaded(null);
                    }

                    @Override
                    public void onAdClicked() {
                        listener.onNativeClicked();
                    }
                }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Initialize must come first so that this object is registered to receive the readiness
     * callback that the load triggers.
     */
    public void loadUnityExitAd(Activity activity) {
        UnityAds.initialize(activity, context.getString(R.string.unity_game_id), this, testMode);
        UnityAds.load(context.getString(R.string.ExitAd));
    }

    /**
     * Shows the exit ad and returns true only when inApp is set and the placement is ready;
     * otherwise it shows nothing and returns false, so the caller can proceed.
     */
    public boolean showUnityAd() {
        String placementId = context.getString(R.string.ExitAd);
        if (inApp && UnityAds.isReady(placementId)) {
            UnityAds.show(placementId);
            return true;
        }
        return false;
    }

    /**
     * After this, getInstance returns null until another manager is constructed.
     */
    public void exitApp() {
        listener = null;
        instance = null;
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        listener.onInterstitialLoaded(placementId);
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        listener.onInterstitialShow(placementId);
    }

    @Override
    public void onUnityAdsFinish(String placementId) {
        listener.onInterstitialClose(placementId);
    }
}
