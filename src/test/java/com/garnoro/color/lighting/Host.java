package com.garnoro.color.lighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.android.vending.billing.StoreActivity;
import com.appizona.yehiahd.fastsave.FastSave;

import java.util.List;
import java.util.function.Function;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** What the device and its user do around the app under test. */
final class Host {
    static void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    static void save(String key, boolean value) {
        FastSave.getInstance().saveBoolean(key, value);
    }

    static boolean saved(String key) {
        return FastSave.getInstance().getBoolean(key);
    }

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.SYSTEM_ALERT_WINDOW");
    }

    /** Taps the view, lets the store's screen answer with the given code and hands its result back. */
    static void buy(Activity activity, int viewId, int storeAnswer) {
        StoreActivity.setAnswer(storeAnswer);
        try {
            activity.findViewById(viewId).performClick();
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            Activity store = Robolectric.buildActivity(StoreActivity.class, new Intent(request.intent)).create().get();
            assertTrue(store.isFinishing());
            shadowOf(activity).receiveResult(request.intent, shadowOf(store).getResultCode(),
                    shadowOf(store).getResultIntent());
        } finally {
            StoreActivity.setAnswer(1);
        }
    }

    /**
     * Taps the screen's ad-free control three times over, as the store answers: unpaid keeps the
     * ads; bought (0) or already owned (7) removes them and hides the views named.
     */
    static void adFreeFollowsTheStore(Class<? extends Activity> screen, int control, int... hidden) {
        Activity unpaid = Robolectric.buildActivity(screen).setup().get();
        buy(unpaid, control, 1);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(saved("REMOVE_ADS"));
        for (int id : hidden) assertEquals(View.VISIBLE, visibility(unpaid, id));

        String[] toasts = {"Ads removed successfully.", "Item already purchased."};
        int[] answers = {0, 7};
        for (int k = 0; k < 2; k++) {
            save("REMOVE_ADS", false);
            Activity bought = Robolectric.buildActivity(screen).setup().get();
            buy(bought, control, answers[k]);
            assertEquals(toasts[k], ShadowToast.getTextOfLatestToast());
            assertTrue(saved("REMOVE_ADS"));
            for (int id : hidden) assertEquals(View.GONE, visibility(bought, id));
        }
    }

    /** Taps one of the dialog's buttons and lets its answer run. */
    static void answer(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Runs a screen through its ad branches: offline and removed ads hide its ad area (and the
     * views named), outside the EEA the ad is asked for, in the EEA the consent choice comes first
     * and the ad once it is made.
     */
    static <T extends Activity> void adsFollowTheFlags(Class<T> screen, Function<T, Object> adRequest,
            int... alsoHidden) {
        online(false);
        T offline = Robolectric.buildActivity(screen).setup().get();
        online(true);
        save("REMOVE_ADS", true);
        T removed = Robolectric.buildActivity(screen).setup().get();
        save("REMOVE_ADS", false);
        for (T hidden : List.of(offline, removed)) {
            assertNull(adRequest.apply(hidden));
            assertEquals(View.GONE, visibility(hidden, R.id.ad_layout));
            for (int id : alsoHidden) assertEquals(View.GONE, visibility(hidden, id));
        }

        T outside = Robolectric.buildActivity(screen).setup().get();
        assertNotNull(adRequest.apply(outside));
        assertEquals(View.VISIBLE, visibility(outside, R.id.ad_layout));

        save("EEA_USER", true);
        ActivityController<T> eea = Robolectric.buildActivity(screen).setup();
        assertNull(adRequest.apply(eea.get()));
        Intent choice = shadowOf(eea.get()).getNextStartedActivity();
        assertEquals(ConsentActivity.class.getName(), choice.getComponent().getClassName());
        eea.pause();
        Robolectric.buildActivity(ConsentActivity.class, choice).setup().get()
                .findViewById(R.id.consent_btn_non_personalized).performClick();
        assertTrue(saved("ADS_CONSENT_SET"));
        assertTrue(saved("SHOW_NON_PERSONALIZE_ADS"));
        eea.resume();
        assertNotNull(adRequest.apply(eea.get()));
    }
}
