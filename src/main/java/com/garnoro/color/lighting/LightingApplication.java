package com.garnoro.color.lighting;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.appizona.yehiahd.fastsave.FastSave;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The application's start: creates FastSave's store before any screen reads it and records
 * whether the device's country is in the European Economic Area.
 */
public class LightingApplication extends Application
{
    //---------- The EU members, Iceland, Liechtenstein and Norway
    static final List<String> EEA_COUNTRIES = Arrays.asList ("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
            "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");

    @Override
    public void onCreate()
    {
        super.onCreate ();
        FastSave.init (this);

        //---------- The SIM's country, else the one the user set for the device
        TelephonyManager telephony = (TelephonyManager) getSystemService (TELEPHONY_SERVICE);
        String country = telephony.getSimCountryIso ();
        if (country.isEmpty ())
        {
            country = Locale.getDefault ().getCountry ();
        }
        FastSave.getInstance ().saveBoolean ("EEA_USER", EEA_COUNTRIES.contains (country.toUpperCase (Locale.ROOT)));
    }
}
