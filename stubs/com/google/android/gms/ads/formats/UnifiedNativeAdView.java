// Stand-in for Google Mobile Ads: holds the asset views; a click on it reports the ad's click.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class UnifiedNativeAdView extends LinearLayout {
    private View headlineView, bodyView, callToActionView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }
    public View getHeadlineView() { return headlineView; }
    public void setHeadlineView(View headlineView) { this.headlineView = headlineView; }
    public View getBodyView() { return bodyView; }
    public void setBodyView(View bodyView) { this.bodyView = bodyView; }
    public View getCallToActionView() { return callToActionView; }
    public void setCallToActionView(View callToActionView) { this.callToActionView = callToActionView; }
    /**
     * Ignores the media view, which the real class registers to display the ad's media.
     */
    public void setMediaView(MediaView mediaView) { }
    public void setNativeAd(UnifiedNativeAd nativeAd) { setOnClickListener(v -> nativeAd.adListener.onAdClicked()); }
}
