/*
 * Posts a daily reminder notification that opens StartActivity. onReceive passes id 1 and the
 * morning text to ShowReminder, which creates the channel, wraps the start intent in a
 * PendingIntent and posts the notification. EveningReceiver calls the same method with id 2. Each
 * id serves as both the notification id and the PendingIntent request code, so the two reminders
 * stay apart.
 */
package com.garnoro.color.lighting.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garnoro.color.lighting.R;
import com.garnoro.color.lighting.StartActivity;

/**
 * The 9:00 reminder: StartActivity's daily alarm fires it and it posts a notification that
 * opens the start screen.
 */
public class MorningReceiver extends BroadcastReceiver
{
    /**
     * Both reminders post to this one channel.
     */
    static final String CHANNEL_ID = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        ShowReminder (context, 1, R.string.reminder_morning);
    }

    static void ShowReminder(Context context, int notification_id, int text_id)
    {
        NotificationManager manager = (NotificationManager) context.getSystemService (Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists keeps the existing one, so repeating this on
        // every reminder leaves a single channel.
        manager.createNotificationChannel (new NotificationChannel (CHANNEL_ID,
                context.getString (R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));

        Intent start = new Intent (context, StartActivity.class);
        // A receiver's context has no task, so NEW_TASK is needed. CLEAR_TOP brings back an
        // existing StartActivity and clears the screens above it.
        start.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A request code equal to the notification id keeps the morning (1) and evening (2)
        // pending intents separate instead of one updating the other.
        PendingIntent pendingIntent = PendingIntent.getActivity (context, notification_id, start,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new Notification.Builder (context, CHANNEL_ID)
                .setSmallIcon (R.drawable.ic_launcher)
                .setContentTitle (context.getString (R.string.app_name))
                .setContentText (context.getString (text_id))
                .setContentIntent (pendingIntent)
                .setAutoCancel (true)
                .build ();
        // Reusing the id replaces yesterday's reminder of the same kind rather than stacking a new
        // one.
        manager.notify (notification_id, notification);
    }
}
