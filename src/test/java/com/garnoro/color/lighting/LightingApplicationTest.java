/*
 * Checks how the application sets the saved EEA_USER flag from the country. Robolectric creates
 * the application, and so runs its onCreate, before each test; the de-rDE qualifier gives the
 * device a German locale.
 */
package com.garnoro.color.lighting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LightingApplicationTest {
    @Test
    public void outsideTheEeaIsNoEeaUser() {
        assertFalse(FastSave.getInstance().getBoolean("EEA_USER"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void deviceCountryInTheEeaMakesAnEeaUser() {
        assertTrue(FastSave.getInstance().getBoolean("EEA_USER"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void simCountryComesBeforeTheDevicesCountry() {
        LightingApplication app = (LightingApplication) RuntimeEnvironment.getApplication();
        // Once onCreate runs again, a US SIM country wins over the German locale, so the flag ends
        // false.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
        app.onCreate();
        assertFalse(FastSave.getInstance().getBoolean("EEA_USER"));
    }
}
