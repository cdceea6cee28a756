// Stand-in for Google Mobile Ads: a banner that loads at once and reports clicks until destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> adListener.onAdClicked());
    }

    public void setAdUnitId(String adUnitId) { }
    public void setAdListener(AdListener adListener) { this.adListener = adListener; }
    /**
     * Reports a load at once, unlike the real view, which fetches asynchronously.
     */
    public void loadAd(AdRequest request) { adListener.onAdLoaded(); }
    public void destroy() { setOnClickListener(null); }
}
