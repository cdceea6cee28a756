/*
 * Runs a start screen with a start button, a privacy link, a tutorial pager shown as an overlay,
 * and two ad slots for a banner and a native ad. onCreate creates the ad manager, wires the
 * clicks, sets up the pager and its indicator, configures the shared image loader, registers this
 * activity as the ad listener and requests the exit ad, then attaches a banner. The banner and
 * native slots share state: a shown native ad keeps the banner hidden, and an open tutorial stops
 * new native ads from appearing. Back closes the tutorial first; otherwise it asks the manager to
 * show the exit ad.
 */
package com.bramerel.blender.template;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bramerel.blender.template.Manager.WebelinxAdManager;
import com.bramerel.blender.template.adapters.MyPagerAdapter;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

public class SplashActivity extends Activity implements View.OnClickListener, WebelinxAdManager.AdManagerListener {

    /**
     * Static, so other classes can read it; it holds the system screen width in pixels only after
     * onCreate has run, and 0 before that.
     */
    public static int CROPPED_DIMENSION;
    ArrayList<View> registration = new ArrayList<View>();
    ImageView startButton, tutorialBtn;
    ViewPager pager;
    RelativeLayout BannerHolder, NativeHolder;
    ImageLoader imageLoader;
    LinearLayout tutorialLayout;
    private TextView privacyTxt;
    /**
     * True while the tutorial overlay was opened by its button; onNativeLoaded then refuses to
     * show a native ad over it, and back resets it.
     */
    private boolean tutorialTap = false;
    /**
     * Set once a native ad is displayed and not cleared anywhere in this class; it keeps later
     * banner loads hidden and decides whether the native slot is toggled around the tutorial.
     */
    private boolean nativeLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The new object is discarded; the rest of the activity reaches the manager only through
        // getInstance() and checks it for null each time.
        new WebelinxAdManager(getApplicationContext(), false);

        BannerHolder = findViewById(R.id.BannerHolder);
        NativeHolder = findViewById(R.id.nativeHolder);
        // System display metrics give the width for the current orientation.
        CROPPED_DIMENSION = Resources.getSystem().getDisplayMetrics().widthPixels;
        Log.v("DIMENSION_TEST", "dim = " + CROPPED_DIMENSION);

        //Initialization
        startButton = findViewById(R.id.start_button);
        startButton.setOnClickListener(this);
        tutorialBtn = findViewById(R.id.tutorial_button);
        tutorialBtn.setOnClickListener(this);
        tutorialLayout = findViewById(R.id.tutorial_layout_holder);

        MyPagerAdapter adapter = new MyPagerAdapter(this, tutorialLayout);
        pager = findViewById(R.id.tut_pager);
        pager.setAdapter(adapter);
        // The tutorial always starts on its first page.
        pager.setCurrentItem(0);
        PageIndicator pageIndicator = (PageIndicator) findViewById(R.id.tut_indicator);
        pageIndicator.setViewPager(pager);

        initImageLoader();

        if (WebelinxAdManager.getInstance() != null) {
            // The listener is set before any request so that ad callbacks arrive at this activity.
            WebelinxAdManager.getInstance().setAdManagerListener(this);
            WebelinxAdManager.getInstance().loadUnityExitAd(this);
        }
        initBannerAM();

        privacyTxt = (TextView) findViewById(R.id.privacyPolicy);
        privacyTxt.setOnClickListener(this);
    }

    /**
     * Adds a banner from the manager to the holder; when the manager is absent, it re-finds the
     * holder, clears it and checks the manager again.
     */
    private void initBannerAM() {
        if (BannerHolder != null) {
            if (WebelinxAdManager.getInstance() != null) {
                AdView bannerView = WebelinxAdManager.getInstance().getBanner(SplashActivity.this);
                BannerHolder.addView(bannerView);
            } else {
                BannerHolder = findViewById(R.id.BannerHolder);
                BannerHolder.removeAllViews();
                if (WebelinxAdManager.getInstance() != null) {
                    AdView bannerView = WebelinxAdManager.getInstance().getBanner(SplashActivity.this);
                    BannerHolder.addView(bannerView);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Static foreground flag: false while paused, true again in onResume.
        WebelinxAdManager.inApp = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        WebelinxAdManager.inApp = true;
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().setAdManagerListener(this);
            // A fresh native ad is requested on every resume; the result arrives through
            // onNativeLoaded.
            WebelinxAdManager.getInstance().getNativeAd();
        }

        // BannerHolder is normally set in onCreate, so this branch runs only when that lookup
        // found nothing.
        if (BannerHolder == null) {
            BannerHolder = findViewById(R.id.BannerHolder);
            BannerHolder.removeAllViews();
            if (WebelinxAdManager.getInstance() != null) {
                AdView bannerView = WebelinxAdManager.getInstance().getBanner(SplashActivity.this);
                BannerHolder.addView(bannerView);
            }
        }
    }

    private void initImageLoader() {
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha;
        // EXACTLY_STRETCHED scales images to fill the target size.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisc()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .memoryCache(new WeakMemoryCache())
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_button:
                startActivity(new Intent(this, MainActivity.class));

                break;

            case R.id.privacyPolicy:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;

            case R.id.tutorial_button:
                // INVISIBLE hides the native ad but keeps its space, so the layout under the
                // overlay does not shift.
                pager.setCurrentItem(0);
                tutorialLayout.setVisibility(View.VISIBLE);
                if (nativeLoaded)
                    NativeHolder.setVisibility(View.INVISIBLE);
                tutorialTap = true;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open tutorial takes priority: back closes it, restores the native slot if an ad was
        // shown, and clears tutorialTap.
        if (tutorialLayout.getVisibility() == View.VISIBLE) {
            tutorialLayout.setVisibility(View.GONE);
            if (nativeLoaded)
                NativeHolder.setVisibility(View.VISIBLE);
            pager.setCurrentItem(0);
            tutorialTap = false;
        } else if (WebelinxAdManager.getInstance() != null && !WebelinxAdManager.getInstance().showUnityAd()) {
            finish();
        }
    }

    @Override
    public void onInterstitialLoaded(String interstitialId) {
    }

    @Override
    public void onInterstitialShow(String interstitialId) {
    }

    @Override
    public void onInterstitialClose(String interstitialId) {
        if (interstitialId.equalsIgnoreCase(getString(R.string.ExitAd))) {
            // Records in the package-named ".Exit" preferences that the exit ad was closed;
            // apply() writes in the background.
            getSharedPreferences(getPackageName() + ".Exit", MODE_PRIVATE).edit().putBoolean("ExitAd", true).apply();
            onBackPressed();
        }
    }

    @Override
    public void onNativeClicked() {
        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().getNativeAd();
        }
    }

    @Override
    public void onNativeLoaded(UnifiedNativeAd nativeAd) {
        // A native ad is shown only if it is non-null, the slot exists and the tutorial was not
        // opened.
        if (nativeAd != null && NativeHolder != null && !tutorialTap) {
            nativeLoaded = true;
            BannerHolder.setVisibility(View.GONE);
            // Inflated with no parent because NativeHolder adds it below.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.main_native_ad, null);
            // The asset views are registered on the ad view, and their text is filled before
            // setNativeAd binds the ad.
            adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
            adView.setMediaView(adView.findViewById(R.id.contentad_image));
            adView.setBodyView(adView.findViewById(R.id.contentad_body));
            adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
            ((TextView) adView.getHeadlineView()).setText(reformatText(nativeAd.getHeadline(), 30));
            ((TextView) adView.getBodyView()).setText(reformatText(nativeAd.getBody(), 90));
            ((TextView) adView.getCallToActionView()).setText(reformatText(nativeAd.getCallToAction(), 15));

            adView.setNativeAd(nativeAd);

            NativeHolder.removeAllViews();
            NativeHolder.setVisibility(View.VISIBLE);
            NativeHolder.addView(adView);
        } else {
            // A null ad or an open tutorial leaves the native slot hidden.
            if (NativeHolder != null)
                NativeHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Cuts text to at most length characters plus "..."; for example, "Hello world" with length 5
     * gives "Hello...". Text exactly length long is returned unchanged, and null gives "".
     */
    public CharSequence reformatText(CharSequence text, int length) {
        CharSequence result = "";

        if (text != null) {
            if (text.length() > length) {
                result = text.subSequence(0, length) + "...";
            } else {
                result = text;
            }
        }

        return result;
    }

    @Override
    public void onBannerClicked() {
        if (BannerHolder != null) {
            // Only acts when a banner is present: it destroys the current AdView, then puts a
            // fresh banner from the manager in its place.
            if (BannerHolder.getChildCount() > 0) {
                AdView currentAdView = (AdView) BannerHolder.getChildAt(0);
                currentAdView.destroy();

                BannerHolder.removeAllViews();
                if (WebelinxAdManager.getInstance() != null) {
                    AdView bannerView = WebelinxAdManager.getInstance().getBanner(SplashActivity.this);
                    BannerHolder.addView(bannerView);
                }
            }
        }
    }

    @Override
    public void onBannerLoaded() {
        // Once a native ad has been shown, a newly loaded banner stays hidden.
        if (BannerHolder != null && !nativeLoaded)
            BannerHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerFailedToLoad() {
        if (BannerHolder != null)
            BannerHolder.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the exit-ad flag so the next launch starts with it false.
        getSharedPreferences(getPackageName() + ".Exit", MODE_PRIVATE).edit().putBoolean("ExitAd", false).apply();

        if (BannerHolder.getChildCount() > 0) {
            ((AdView) BannerHolder.getChildAt(0)).destroy();
        }

        if (WebelinxAdManager.getInstance() != null) {
            WebelinxAdManager.getInstance().exitApp();
        }
    }

    /**
     * Finishes at once if the exit ad was already closed; otherwise it finishes only when the
     * manager exists and shows no exit ad.
     */
    private void finishFun() {
        boolean ExitAd = getSharedPreferences(getPackageName() + ".Exit", MODE_PRIVATE).getBoolean("ExitAd", false);
        if (ExitAd) {
            finish();
        } else {
            if (WebelinxAdManager.getInstance() != null) {
                if (!WebelinxAdManager.getInstance().showUnityAd()) {
                    finish();
                }
            }
        }
    }
}
