// Stand-in for the exit-screen library (not served by any registry here). The real one shows a
// native ad with the question; this one only asks whether to exit and finishes the activity that
// init kept on yes. The ad arguments are taken and not used: there is no ad server here.
package rb.exit.nativelibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class MyExitView {
    private static Activity activity;

    public static void init(Activity activity) {
        MyExitView.activity = activity;
    }

    public static void OpenExitScreen(boolean removeAds, boolean eeaUser, boolean consentSet,
            boolean nonPersonalizedAds, String nativeAdId) {
        final Activity exiting = activity;
        new AlertDialog.Builder(exiting)
                .setMessage("Exit the app?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exiting.finish();
                    }
                })
                .setNegativeButton("Stay", null)
                .show();
    }
}
