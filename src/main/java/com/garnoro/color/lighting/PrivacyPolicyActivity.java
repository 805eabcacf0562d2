package com.garnoro.color.lighting;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the privacy policy that ships with the app.
 */
public class PrivacyPolicyActivity extends Activity
{
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_privacy_policy);
    }
}
