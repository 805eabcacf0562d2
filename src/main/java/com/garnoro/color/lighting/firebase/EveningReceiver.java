package com.garnoro.color.lighting.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garnoro.color.lighting.R;

/**
 * The 18:00 reminder: StartActivity's daily alarm fires it and it posts a notification that
 * opens the start screen.
 */
public class EveningReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        MorningReceiver.ShowReminder (context, 2, R.string.reminder_evening);
    }
}
