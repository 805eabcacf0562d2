/*
 * Drives InfoActivity under Robolectric: each test builds a fresh, resumed activity with info,
 * clicks one of its rows with tap and inspects the intent, dialog or toast that the click
 * produced. tap returns the next started activity from the shadow's queue, so it returns null when
 * a click starts nothing. The ad-free and ad tests go through shared helpers from Host, which take
 * the activity class and the view ids to check.
 */
package com.garnoro.color.lighting;

import static com.garnoro.color.lighting.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
    /**
     * Web page of the app's store listing; the shared text must end with it, and the rate row
     * falls back to it.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.garnoro.color.lighting";

    private static InfoActivity info() {
        return Robolectric.buildActivity(InfoActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns from the queue, so two taps on one
     * activity each see only their own intent.
     */
    private static Intent tap(InfoActivity info, int row) {
        info.findViewById(row).performClick();
        return shadowOf(info).getNextStartedActivity();
    }

    @Test
    public void versionIsTheManifests() {
        assertEquals("1.0", ((TextView) info().findViewById(R.id.setting_txt_version)).getText().toString());
    }

    @Test
    public void shareSendsTheStoreLink() {
        // The share row wraps its ACTION_SEND intent in a chooser, so the text is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = tap(info(), R.id.setting_rel_share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
    }

    @Test
    public void rateOpensTheStoreElseItsWebPage() {
        InfoActivity info = info();
        Intent store = tap(info, R.id.setting_rel_rate_us);
        assertEquals(Uri.parse("market://details?id=com.garnoro.color.lighting"), store.getData());

        // With checkActivities on, Robolectric starts only intents that some activity resolves;
        // market: has no handler here, so the second tap must end on the web page, which the
        // browser entry below is registered to resolve.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals(Uri.parse(STORE_PAGE), tap(info, R.id.setting_rel_rate_us).getData());
    }

    @Test
    public void privacyPolicyShowsTheShippedPolicy() {
        Intent privacy = tap(info(), R.id.setting_rel_privacy);
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        // The policy screen's content root holds a ScrollView whose first child is the text, which
        // must open with its heading.
        ScrollView page = (ScrollView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) page.getChildAt(0)).getText().toString().startsWith("Privacy policy"));
    }

    @Test
    public void licencesShowTheNotices() {
        tap(info(), R.id.setting_rel_license);
        // Only that a dialog is showing is checked, not its text.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backClosesInfo() {
        InfoActivity info = info();
        info.onBackPressed();
        assertTrue(info.isFinishing());
    }

    @Test
    public void adFreeRowFollowsTheStoresAnswer() {
        adFreeFollowsTheStore(InfoActivity.class, R.id.setting_rel_ad_free,
                R.id.ad_layout, R.id.setting_rel_ad_free, R.id.setting_view_1);
    }

    @Test
    public void consentRowOnlyForEeaUsers() {
        InfoActivity outside = info();
        // With no EEA flag saved, the consent row and setting_view_3 both stay hidden.
        assertEquals(View.GONE, visibility(outside, R.id.setting_rel_user_consent));
        assertEquals(View.GONE, visibility(outside, R.id.setting_view_3));

        // The flags are saved before the second activity is built; the first one is not checked
        // again.
        save("EEA_USER", true);
        save("ADS_CONSENT_SET", true);
        InfoActivity eea = info();
        assertEquals(View.VISIBLE, visibility(eea, R.id.setting_rel_user_consent));
        assertEquals(View.VISIBLE, visibility(eea, R.id.setting_view_3));
        assertEquals(ConsentActivity.class.getName(),
                tap(eea, R.id.setting_rel_user_consent).getComponent().getClassName());

        // Offline, the consent tap starts nothing, so tap returns null, and a toast is shown
        // instead.
        online(false);
        assertNull(tap(eea, R.id.setting_rel_user_consent));
        assertEquals("Please enable your internet connection!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsFollowNetworkPurchaseAndConsent() {
        // The banner request is passed as a function, so the helper can read it from the activity
        // it builds.
        adsFollowTheFlags(InfoActivity.class, info -> info.banner_adRequest,
                R.id.setting_rel_ad_free, R.id.setting_view_1);
    }
}
