package com.garnoro.color.lighting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

/**
 * Helpers that every screen shares: network state, toasts, the exit dialog, the ad consent
 * choice, sharing and rating the app.
 */
public class NewsMarathonClass
{
    //---------- True only while the device has a connected network
    public static boolean isOnline(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
        NetworkInfo network_info = manager.getActiveNetworkInfo ();
        return network_info != null && network_info.isConnected ();
    }

    public static void ShowSuccessToast(Context context, String message)
    {
        Toast.makeText (context, message, Toast.LENGTH_SHORT).show ();
    }

    public static void ShowErrorToast(Context context, String message)
    {
        Toast.makeText (context, message, Toast.LENGTH_LONG).show ();
    }

    //---------- Asks whether to exit; yes finishes the activity
    public static void ExitDialog(Context context, final Activity activity)
    {
        new AlertDialog.Builder (context)
                .setMessage (R.string.exit_message)
                .setPositiveButton (R.string.yes, new DialogInterface.OnClickListener ()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        activity.finish ();
                    }
                })
                .setNegativeButton (R.string.no, null)
                .show ();
    }

    //---------- Asks an EEA user to choose personalised or non-personalised ads. The screen
    //---------- pauses under the choice and asks for its ads again when it resumes.
    public static void DoConsentProcess(Context context, Activity activity)
    {
        context.startActivity (new Intent (context, ConsentActivity.class));
    }

    //---------- The same choice, from the info screen, to change it later
    public static void DoConsentProcessSetting(Context context, Activity activity)
    {
        DoConsentProcess (context, activity);
    }

    public static void ShareApp(Context context)
    {
        Intent intent = new Intent (Intent.ACTION_SEND);
        intent.setType ("text/plain");
        intent.putExtra (Intent.EXTRA_SUBJECT, context.getString (R.string.app_name));
        intent.putExtra (Intent.EXTRA_TEXT, context.getString (R.string.share_text) + " " + StoreLink (context));
        context.startActivity (Intent.createChooser (intent, context.getString (R.string.share_via)));
    }

    //---------- Opens the store app on this app's page, or its web page without a store app
    public static void RateApp(Context context)
    {
        try
        {
            context.startActivity (new Intent (Intent.ACTION_VIEW, Uri.parse ("market://details?id=" + context.getPackageName ())));
        }
        catch (ActivityNotFoundException ex)
        {
            context.startActivity (new Intent (Intent.ACTION_VIEW, Uri.parse (StoreLink (context))));
        }
    }

    private static String StoreLink(Context context)
    {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName ();
    }
}
