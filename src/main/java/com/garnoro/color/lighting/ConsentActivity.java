/*
 * Records an EEA user's ad consent choice. Each of the two buttons stores that a choice was made
 * and whether ads should be non-personalised, then closes the screen so the one below it runs
 * again.
 */
package com.garnoro.color.lighting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * The ad consent choice of an EEA user, shown as a dialog over the screen that asked for it.
 */
public class ConsentActivity extends Activity
{
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_consent);
        // Touching outside the dialog does not close it, so the screen ends only through a button,
        // and the ADS_CONSENT_SET key is then always written.
        setFinishOnTouchOutside (false);

        findViewById (R.id.consent_btn_personalized).setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick(View v)
            {
                SaveChoice (false);
            }
        });

        findViewById (R.id.consent_btn_non_personalized).setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick(View v)
            {
                SaveChoice (true);
            }
        });
    }

    /**
     * The argument is true for the non-personalised button and false for the personalised one.
     * Both keys are saved before finish().
     */
    private void SaveChoice(boolean non_personalized)
    {
        FastSave.getInstance ().saveBoolean ("ADS_CONSENT_SET", true);
        FastSave.getInstance ().saveBoolean ("SHOW_NON_PERSONALIZE_ADS", non_personalized);
        finish ();
    }
}
