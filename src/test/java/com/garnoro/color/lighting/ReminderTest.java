/*
 * Checks the daily reminders end to end: building StartActivity schedules the alarms, firing each
 * alarm's PendingIntent runs its receiver, and each posted notification must have a channel and
 * open StartActivity when tapped.
 */
package com.garnoro.color.lighting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    @Test
    public void eachAlarmPostsItsReminderThatOpensStart() throws Exception {
        Robolectric.buildActivity(StartActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app
                .getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // send delivers each alarm's broadcast; the main looper is idled afterwards so the
            // queued broadcasts are handled before notifications are read.
            alarm.operation.send();
        }
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification reminder : shadowOf(manager).getAllNotifications()) {
            texts.add(shadowOf(reminder).getContentText().toString());
            // On Android 8 and later a notification posted to a channel that was never created is
            // not shown, hence this check.
            assertNotNull(manager.getNotificationChannel(reminder.getChannelId()));
            reminder.contentIntent.send();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(StartActivity.class.getName(), opened.getComponent().getClassName());
        }
        // contains is used rather than equality, so the order of the notifications and any extra
        // ones do not matter.
        assertTrue(texts.contains(app.getString(R.string.reminder_morning)));
        assertTrue(texts.contains(app.getString(R.string.reminder_evening)));
    }
}
