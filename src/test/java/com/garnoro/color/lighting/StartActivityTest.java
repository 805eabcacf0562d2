/*
 * Exercises StartActivity, the launcher screen: its three buttons, the permission request made
 * before Home opens, the two back-press dialogs, ads and the daily reminders. Each test builds its
 * own resumed activity through start. Permission answers pass through TedPermissionActivity, which
 * requests the permissions in onCreate; the test feeds it grant results by hand, and the activity
 * hands them to the listener that TedPermission stored and then finishes.
 */
package com.garnoro.color.lighting;

import static com.garnoro.color.lighting.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.garnoro.color.lighting.firebase.EveningReceiver;
import com.garnoro.color.lighting.firebase.MorningReceiver;
import com.gun0912.tedpermission.TedPermissionActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void launcherIsStartWithItsButtons() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The manifest's LAUNCHER entry is resolved as the system would resolve it, so the test
        // fails if another activity becomes the entry point.
        assertEquals(StartActivity.class.getName(),
                app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        StartActivity start = start();
        for (int id : new int[] {R.id.img_start, R.id.img_ad_free, R.id.img_info}) {
            assertEquals(View.VISIBLE, visibility(start, id));
            assertTrue(start.findViewById(id).hasOnClickListeners());
        }
    }

    @Test
    public void startOpensHomeOnlyWithPermissions() {
        StartActivity start = start();
        // The permissions StartActivity must ask for, in order; assertArrayEquals fails if the set
        // or the order changes.
        String[] asked = {"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.SYSTEM_ALERT_WINDOW"};
        // A denial runs first, then a grant, on the same activity, so after a denial the button
        // must still be able to ask again.
        for (int result : new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            start.findViewById(R.id.img_start).performClick();
            // The click starts TedPermissionActivity because not every permission is held;
            // building it runs onCreate, which makes the request.
            Activity request = Robolectric.buildActivity(TedPermissionActivity.class,
                    shadowOf(start).getNextStartedActivity()).setup().get();
            ShadowActivity.PermissionsRequest asking = shadowOf(request).getLastRequestedPermission();
            assertArrayEquals(asked, asking.requestedPermissions);
            // Activity.requestPermissions works by starting an ACTION_REQUEST_PERMISSIONS intent,
            // which shows up as that activity's next started intent.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                    shadowOf(request).getNextStartedActivity().getAction());
            if (result == PackageManager.PERMISSION_GRANTED) grantPermissions();
            int[] results = new int[asked.length];
            Arrays.fill(results, result);
            request.onRequestPermissionsResult(asking.requestCode, asked, results);
            assertTrue(request.isFinishing());
            Intent opened = shadowOf(start).getNextStartedActivity();
            // After a denial no activity may start; after the grant, HomeActivity must.
            assertEquals(result == PackageManager.PERMISSION_GRANTED ? HomeActivity.class.getName() : null,
                    opened == null ? null : opened.getComponent().getClassName());
        }
    }

    @Test
    public void infoOpensInfo() {
        StartActivity start = start();
        start.findViewById(R.id.img_info).performClick();
        assertEquals(InfoActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adsFollowNetworkPurchaseAndConsent() {
        adsFollowTheFlags(StartActivity.class, start -> start.native_ad_request,
                R.id.static_layout, R.id.img_ad_free);
    }

    /**
     * Every back press must set the static is_ad_closed flag; ShadowAlertDialog returns the dialog
     * shown most recently.
     */
    private static AlertDialog backPress(StartActivity start) {
        start.onBackPressed();
        assertTrue(NewsMarathonHelper.is_ad_closed);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void backWithAdsOnlineOpensTheExitScreen() {
        StartActivity start = start();
        AlertDialog exit = backPress(start);
        // This message and its finishing positive button come from MyExitView.OpenExitScreen,
        // which finishes the activity passed to MyExitView.init.
        assertEquals("Exit the app?", shadowOf(exit).getMessage());
        answer(exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(start.isFinishing());
    }

    @Test
    public void backOfflineOrWithoutAdsAsksWhetherToExit() {
        // online(false) comes before start, so the activity is built offline and shows its own
        // plain question instead of the exit screen.
        online(false);
        StartActivity offline = start();
        AlertDialog exit = backPress(offline);
        assertEquals("Do you want to exit?", shadowOf(exit).getMessage());
        // The negative answer leaves the activity open.
        answer(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(offline.isFinishing());

        online(true);
        // Back online but with REMOVE_ADS saved, the same plain question appears, and its positive
        // answer finishes the activity.
        save("REMOVE_ADS", true);
        StartActivity removed = start();
        exit = backPress(removed);
        assertEquals("Do you want to exit?", shadowOf(exit).getMessage());
        answer(exit, DialogInterface.BUTTON_POSITIVE);
        assertTrue(removed.isFinishing());
    }

    @Test
    public void adFreeFollowsTheStoresAnswer() {
        adFreeFollowsTheStore(StartActivity.class, R.id.img_ad_free,
                R.id.ad_layout, R.id.static_layout, R.id.img_ad_free);
    }

    @Test
    public void remindersAreSetForNineAndEighteenDaily() {
        start();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Two repeating alarms, one for each receiver; any alarm not aimed at MorningReceiver must
        // fire at 18:00.
        assertEquals(2, alarms.size());
        long now = System.currentTimeMillis();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            String receiver = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(receiver.equals(MorningReceiver.class.getName()) ? 9 : 18, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(0, at.get(Calendar.MINUTE));
            // Each first trigger is the next 9:00 or 18:00 after now, so it falls within one day,
            // and the interval repeats it daily.
            assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        }
        // The two alarms must target different receivers, so two morning alarms would fail here.
        assertNotEquals(shadowOf(alarms.get(0).operation).getSavedIntent().getComponent(),
                shadowOf(alarms.get(1).operation).getSavedIntent().getComponent());
    }

    @Test
    public void removedAdsSetNoReminders() {
        save("REMOVE_ADS", true);
        // With REMOVE_ADS saved before building, start schedules no alarms at all.
        start();
        assertTrue(shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }
}
