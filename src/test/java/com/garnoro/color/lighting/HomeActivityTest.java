/*
 * Robolectric tests of HomeActivity's start button, back button and ad branches. Start first opens
 * TedPermissionActivity, and opens LightListActivity only after Host.grantPermissions, both with
 * and without removed ads.
 */
package com.garnoro.color.lighting;

import static com.garnoro.color.lighting.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.gun0912.tedpermission.TedPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void startOpensTheLightListOnlyWithPermissions() {
        // One round with ads and one with REMOVE_ADS set.
        for (boolean removeAds : new boolean[] {false, true}) {
            save("REMOVE_ADS", removeAds);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.findViewById(R.id.start_btn).performClick();
            assertEquals(TedPermissionActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());

            grantPermissions();
            home.findViewById(R.id.start_btn).performClick();
            assertEquals(LightListActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // Denying the camera again takes away one needed permission, so the next round again
            // expects the permission screen.
            shadowOf(home).denyPermissions("android.permission.CAMERA");
        }
    }

    @Test
    public void backClosesHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void adsFollowNetworkPurchaseAndConsent() {
        // native_ad_request stays null while no native ad has been asked for.
        adsFollowTheFlags(HomeActivity.class, home -> home.native_ad_request);
    }
}
