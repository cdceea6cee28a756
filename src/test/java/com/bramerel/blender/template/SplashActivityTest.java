/*
 * Robolectric tests that build and resume a fresh SplashActivity for each case, after clearing the
 * stub's static native ad so the startup native load fails. Helpers click a view and name the
 * activity it started, read the exit-ad preference, or install a stub native ad and pause and
 * resume the activity so that the ad is served. The cases cover launch, navigation, the tutorial,
 * native and banner swaps, the back-press exit ad and text trimming.
 */
package com.bramerel.blender.template;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.bramerel.blender.template.Manager.WebelinxAdManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private ActivityController<SplashActivity> controller;
    private SplashActivity activity;

    @Before
    public void launch() {
        // The field is static and outlives each test, so it must be reset here.
        AdLoader.nativeAd = null;
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        activity = controller.get();
    }

    private String started(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    private boolean exitAd() {
        return activity.getSharedPreferences(activity.getPackageName() + ".Exit", 0).getBoolean("ExitAd", false);
    }

    /**
     * Relies on the resume asking for a native ad again; the stub answers at once with this one.
     */
    private void loadNativeAd(String headline) {
        AdLoader.nativeAd = new UnifiedNativeAd(headline, "body", "install");
        controller.pause().resume();
    }

    @Test
    public void launchShowsControlsAndStartsManager() {
        assertEquals(activity.getComponentName(), activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName()).getComponent());
        assertTrue(activity.startButton.isShown() && activity.tutorialBtn.isShown());
        assertEquals("Privacy Policy", ((TextView) activity.findViewById(R.id.privacyPolicy)).getText());
        // CROPPED_DIMENSION is expected to equal the screen width in pixels.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, SplashActivity.CROPPED_DIMENSION);
        assertNotNull(WebelinxAdManager.getInstance());
    }

    @Test
    public void startButtonOpensMain() {
        assertEquals(".MainActivity", started(R.id.start_button));
    }

    @Test
    public void privacyTextOpensPolicy() {
        assertEquals(".PrivacyPolicyActivity", started(R.id.privacyPolicy));
        View policy = shadowOf(Robolectric.setupActivity(PrivacyPolicyActivity.class)).getContentView();
        assertTrue(((TextView) policy).getText().toString().startsWith("This app shows ads"));
    }

    @Test
    public void tutorialOpensOnFirstPageAndCloses() {
        loadNativeAd("headline");
        activity.pager.setCurrentItem(1);
        // The tutorial button returns the pager to page 0 and makes the loaded native ad
        // INVISIBLE; back then closes the tutorial and shows the ad again.
        activity.tutorialBtn.performClick();
        assertTrue(activity.tutorialLayout.isShown() && activity.pager.getCurrentItem() == 0);
        assertEquals(View.INVISIBLE, activity.NativeHolder.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.NativeHolder.isShown() && !activity.tutorialLayout.isShown());

        activity.tutorialBtn.performClick();
        activity.pager.setCurrentItem(2);
        // Only the last page's image hides the tutorial when clicked, so clicking every child the
        // pager holds reaches it without finishing the activity.
        for (int i = 0; i < activity.pager.getChildCount(); i++) {
            activity.pager.getChildAt(i).performClick();
        }
        assertFalse(activity.tutorialLayout.isShown() || activity.isFinishing());
    }

    @Test
    public void nativeAdReplacesBannerAndClickAsksAgain() {
        loadNativeAd("A headline that is forty-two characters ..");
        TextView headline = activity.findViewById(R.id.contentad_headline);
        // The 42-character headline keeps its first 30 characters, plus three dots.
        assertEquals("A headline that is forty-two c...", headline.getText());
        assertEquals(View.GONE, activity.BannerHolder.getVisibility());
        AdLoader.nativeAd = null;
        // The click goes through the ad's listener; the activity asks for another native ad, which
        // now fails and hides the holder.
        activity.NativeHolder.getChildAt(0).performClick();
        assertEquals(View.GONE, activity.NativeHolder.getVisibility());
    }

    @Test
    public void bannerClickReplacesBanner() {
        View banner = activity.BannerHolder.getChildAt(0);
        // The stub banner reports the click, and the activity swaps in a new banner view.
        banner.performClick();
        assertNotSame(banner, activity.BannerHolder.getChildAt(0));
    }

    @Test
    public void backShowsExitAdThenFinishesAndDestroyClearsIt() {
        activity.onBackPressed();
        assertTrue(exitAd() && activity.isFinishing());
        // Pausing clears inApp, so no exit ad could show afterwards.
        controller.pause();
        assertFalse(WebelinxAdManager.inApp);
        controller.stop().destroy();
        assertFalse(exitAd());
        assertNull(WebelinxAdManager.getInstance());
    }

    @Test
    public void reformatTextTrimsOnlyLongerText() {
        // Text longer than the limit is cut and gets three dots, text of equal length stays as it
        // is, and null becomes an empty string.
        assertEquals("abc...", activity.reformatText("abcd", 3));
        assertEquals("abc", activity.reformatText("abc", 3));
        assertEquals("", activity.reformatText(null, 3));
    }
}
