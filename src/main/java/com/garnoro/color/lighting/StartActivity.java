/*
 * Runs the launch screen: three image buttons lead to a permission check and then the home screen,
 * a remove-ads purchase, and an info screen. On creation it starts the in-app billing helper and,
 * unless the REMOVE_ADS flag stored through FastSave is true, schedules daily morning and evening
 * broadcast alarms. Every resume re-reads that flag, connectivity and the stored EEA and consent
 * flags, then either loads a native ad into the layout or hides the ad areas. The purchase
 * listener only fires once onActivityResult hands the billing result back to the helper. Back
 * press picks between an exit screen and an exit dialog from the same flags.
 */
package com.garnoro.color.lighting;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.garnoro.color.lighting.firebase.EveningReceiver;
import com.garnoro.color.lighting.firebase.MorningReceiver;
import com.garnoro.color.lighting.inapp.IabHelper;
import com.garnoro.color.lighting.inapp.IabResult;
import com.garnoro.color.lighting.inapp.Purchase;

import java.util.ArrayList;
import java.util.Calendar;

import rb.exit.nativelibrary.MyExitView;

public class StartActivity extends Activity
{
    /**
     * Static handle to the most recently created instance, set in onCreate and passed as the
     * second activity argument to the NewsMarathonClass consent and exit-dialog calls.
     */
    public static Activity start_activity;
    ImageView img_start, img_ad_free, img_info;
    Animation objAnimation;
    /**
     * Rebuilt on every LoadUnifiedNativeAd call, so it always matches the SHOW_NON_PERSONALIZE_ADS
     * flag at the time of that load.
     */
    AdRequest native_ad_request;

    //---------- In-App Purchase
    protected static final int BUY_REQUEST_CODE = 10001;
    /**
     * Created in onCreate; onActivityResult returns early while it is still null.
     */
    private IabHelper buyHelper;

    //---------- Native unified ad
    RelativeLayout rel_native_ad, rel_static_ads;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_start);

        // One Animation instance is shared by all three buttons; each click plays it on the
        // clicked view before acting.
        objAnimation = AnimationUtils.loadAnimation (this, R.anim.viewpush);

        // Assigned before onResume and onBackPressed run, since both pass it on to
        // NewsMarathonClass.
        start_activity = StartActivity.this;
        
        // ------------ Initialize Exit Screen
        MyExitView.init (this);

        //----------- In-App Intialization
        buyHelper = new IabHelper (this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        // Setup runs asynchronously and its outcome is only written to the error log under the
        // InApp tag; nothing here waits for it before the ad-free button can be pressed.
        buyHelper.startSetup (new IabHelper.OnIabSetupFinishedListener ()
        {
            public void onIabSetupFinished(IabResult result)
            {
                if (!result.isSuccess ())
                {
                    Log.e("InApp", "Failed: " + result);
                }
                else
                {
                    Log.e("InApp", "In-app set up OK");
                }

            }
        });

        img_start = (ImageView) findViewById (R.id.img_start);
        img_start.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.startAnimation (objAnimation);
                // Navigation is not done here; the home screen opens only from the
                // permission-granted callback.
                PermissionDialog ();
            }
        });

        img_ad_free = (ImageView) findViewById (R.id.img_ad_free);
        img_ad_free.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.startAnimation (objAnimation);

                //---------- In-App Product Purchase
                InAppProductProcess (NewsMarathonHelper.remove_ads_sku);
            }
        });

        img_info = (ImageView) findViewById (R.id.img_info);
        img_info.setOnClickListener (new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                v.startAnimation (objAnimation);
                InfoScreen ();
            }
        });
        
        //---------- If user have already not remove ads
        if(!FastSave.getInstance ().getBoolean ("REMOVE_ADS"))
        {
            //---------- Morning news reminder
            MorningTask ();

            //---------- Evening news reminder
            EveningTask ();
        }

    }

    //----------- Check runtime permission
    private void PermissionDialog()
    {
        // Asks for storage, camera and overlay permissions in one request. Both outcomes reset
        // NewsMarathonHelper.is_ad_closed to false, undoing what onBackPressed sets, but only a
        // full grant opens HomeActivity.
        TedPermission.with (this)
                .setPermissions ("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA",
                        "android.permission.SYSTEM_ALERT_WINDOW")
                .setPermissionListener (new PermissionListener()
                {
                    @Override
                    public void onPermissionGranted()
                    {
                        Log.e ("Permission:", "Permission Granted!");
                        NewsMarathonHelper.is_ad_closed = false;
                        HomeScreen ();
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions)
                    {
                        Log.e ("Permission:", "Permission Denied!");
                        NewsMarathonHelper.is_ad_closed = false;
                    }
                })
                .check ();
    }

    private void HomeScreen()
    {
        Intent intent = new Intent (this, HomeActivity.class);
        startActivity (intent);
    }

    private void InfoScreen()
    {
        Intent intent = new Intent (this, InfoActivity.class);
        startActivity (intent);
    }

    /**
     * Starts the billing flow with request code 10001; the listener below runs only after
     * onActivityResult passes the returned result to buyHelper.
     */
    private void InAppProductProcess(String productID)
    {
        buyHelper.launchPurchaseFlow(StartActivity.this, productID, BUY_REQUEST_CODE,
                new IabHelper.OnIabPurchaseFinishedListener()
                {
                    public void onIabPurchaseFinished(IabResult result, Purchase purchase)
                    {
                        try
                        {
                            // The success branch and the already-owned branch do the same three
                            // things: store REMOVE_ADS as true, hide both ad layouts, and hide the
                            // ad-free button. Any other response changes nothing. From then on
                            // onCreate skips the alarms and onResume keeps the ads hidden.
                            if(result.isSuccess ())
                            {
                                NewsMarathonClass.ShowSuccessToast (StartActivity.this, "Ads removed successfully.");

                                //---------- Save into shared preferences
                                FastSave.getInstance ().saveBoolean ("REMOVE_ADS", true);

                                //---------- Hide native unified ad
                                rel_native_ad = (RelativeLayout) findViewById (R.id.ad_layout);
                                // Hiding here updates the current screen at once; the stored flag
                                // alone would only take effect on the next onResume.
                                rel_native_ad.setVisibility (View.GONE);

                                rel_static_ads = (RelativeLayout) findViewById (R.id.static_layout);
                                rel_static_ads.setVisibility (View.GONE);

                                //---------- No need to call already purchased item
                                img_ad_free.setVisibility (View.GONE);
                            }
                            // If already purchased the ads remove item (billing response 7: item already owned)
                            else if(result.getResponse () == 7)
                            {
                                NewsMarathonClass.ShowSuccessToast (StartActivity.this, "Item already purchased.");

                                //---------- Save into shared preferences
                                FastSave.getInstance ().saveBoolean ("REMOVE_ADS", true);

                                //---------- Hide native unified ad
                                rel_native_ad = (RelativeLayout) findViewById (R.id.ad_layout);
                                rel_native_ad.setVisibility (View.GONE);

                                rel_static_ads = (RelativeLayout) findViewById (R.id.static_layout);
                                rel_static_ads.setVisibility (View.GONE);

                                //---------- No need to call already purchased item
                                img_ad_free.setVisibility (View.GONE);
                            }
                        }
                        catch (Exception ex)
                        {
                            // Any exception from the view lookups or the toast is printed and
                            // swallowed, so a failure after saveBoolean still leaves the flag
                            // stored.
                            ex.printStackTrace();
                        }

                    }
                }, "");
    }

    /**
     * The billing helper must see every activity result for a purchase to complete; results it
     * does not consume are passed to the superclass again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult (requestCode, resultCode, data);

        try
        {
            if (buyHelper == null) return;

            // Pass on the activity result to the helper for handling
            if (!buyHelper.handleActivityResult (requestCode, resultCode, data))
            {
                super.onActivityResult (requestCode, resultCode, data);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace ();
        }

    }

    /**
     * Schedules the daily MorningReceiver broadcast at 9:00 local time. Example: called at 10:30,
     * today's 9:00:00.000 is already past, so one day is added and the first alarm is tomorrow
     * 9:00; called at 8:15, it fires today at 9:00.
     */
    public void MorningTask()
    {
        //----------- Set alram for MorningReceiver
        Calendar calendar = Calendar.getInstance();
        calendar.set (calendar.HOUR_OF_DAY, 9);
        calendar.set (calendar.MINUTE, 00);
        calendar.set (calendar.SECOND, 00);
        calendar.set (calendar.MILLISECOND, 00);
        if (Calendar.getInstance().after (calendar))
        {
            //Next day
            calendar.add (calendar.DATE, 1);
        }

        Intent i = new Intent (StartActivity.this, MorningReceiver.class);
        // Because the intent and request code are the same on each call, FLAG_UPDATE_CURRENT
        // yields the same PendingIntent, and setRepeating replaces the earlier alarm instead of
        // stacking a new one each time the activity is created.
        PendingIntent pendingIntent = PendingIntent.getBroadcast (StartActivity.this, 10000,
                i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService (ALARM_SERVICE);
        long alarmTime = calendar.getTimeInMillis();
        // RTC does not wake the device, so a due alarm is delivered when the device next wakes;
        // the period is one day from alarmTime.
        alarmManager.setRepeating (AlarmManager.RTC, alarmTime, AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Same scheduling as MorningTask but at 18:00 and for EveningReceiver. It shares request code
     * 10000, yet the differing receiver component makes the two PendingIntents distinct, so
     * neither alarm overwrites the other.
     */
    public void EveningTask()
    {
        //------------ Set alram for EveningReceiver
        Calendar calendar = Calendar.getInstance();
        calendar.set (calendar.HOUR_OF_DAY, 18);
        calendar.set (calendar.MINUTE, 00);
        calendar.set (calendar.SECOND, 00);
        calendar.set (calendar.MILLISECOND, 00);
        if (Calendar.getInstance().after (calendar))
        {
            // Next day
            calendar.add (calendar.DATE, 1);
        }

        Intent i = new Intent (StartActivity.this, EveningReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast (StartActivity.this, 10000,
                i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService (ALARM_SERVICE);
        long alarmTime = calendar.getTimeInMillis();
        alarmManager.setRepeating (AlarmManager.RTC, alarmTime, AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    @Override
    protected void onResume()
    {
        // Running the ad check on every resume means a purchase, consent choice or connectivity
        // change made while away is picked up when the user returns.
        super.onResume ();

        //---------- Load or hide ads depending on consent and purchase state
        AdMobConsent ();
    }

    //--------------------------------------- Native unified ad
    private void AdMobConsent()
    {
        //----------- If user have not remove ads
        if(!FastSave.getInstance ().getBoolean ("REMOVE_ADS"))
        {
            //---------- Check internet connection
            if(NewsMarathonClass.isOnline (StartActivity.this))
            {
                //----------- Check user in EEA region or not
                if(FastSave.getInstance ().getBoolean ("EEA_USER"))
                {
                    //----------- If "ADS_CONSENT_SET" key found
                    if(FastSave.getInstance ().getBoolean ("ADS_CONSENT_SET"))
                    {
                        //----------- Unified Native Ad
                        LoadUnifiedNativeAd ();
                    }
                    //----------- If key not found
                    else
                    {
                        // On this path no ad is requested; a later resume loads one only if
                        // ADS_CONSENT_SET has become true by then.
                        NewsMarathonClass.DoConsentProcess (StartActivity.this, start_activity);
                    }
                }
                //----------- User not in EEA region so we can display personalize ads
                else
                {
                    LoadUnifiedNativeAd ();
                }
            }
            //----------- If there is no internet connection found
            else
            {
                //----------- Hide native unified ad
                rel_native_ad = (RelativeLayout) findViewById (R.id.ad_layout);
                // Offline, the ad-free button is hidden together with the ad areas, so a purchase
                // cannot be started from this screen until a resume finds a connection.
                rel_native_ad.setVisibility (View.GONE);

                rel_static_ads = (RelativeLayout) findViewById (R.id.static_layout);
                rel_static_ads.setVisibility (View.GONE);

                img_ad_free.setVisibility (View.GONE);
            }
        }
        else
        {
            //----------- Hide native unified ad
            rel_native_ad = (RelativeLayout) findViewById (R.id.ad_layout);
            // Purchased state: ad areas and the ad-free button are hidden on every resume, which
            // keeps the screen consistent after a restart.
            rel_native_ad.setVisibility (View.GONE);

            rel_static_ads = (RelativeLayout) findViewById (R.id.static_layout);
            rel_static_ads.setVisibility (View.GONE);

            img_ad_free.setVisibility (View.GONE);
        }
    }

    /**
     * Builds an AdLoader for the configured native ad unit. On load, a fresh native_ad_unified
     * view is inflated, filled by PopulateUnifiedNativeAdView and swapped into native_ad_layout.
     */
    private void LoadUnifiedNativeAd()
    {
        AdLoader.Builder native_ad_builder = new AdLoader.Builder (StartActivity.this, NewsMarathonHelper.ad_mob_native_ad_id);
        native_ad_builder.forUnifiedNativeAd (new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener()
        {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd)
            {
                FrameLayout frameLayout = (FrameLayout) findViewById (R.id.native_ad_layout);

                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater ().inflate (R.layout.native_ad_unified, null);

                PopulateUnifiedNativeAdView (unifiedNativeAd, adView);

                // Clearing first makes a reload on a later resume replace the previous ad rather
                // than stack a second one under it.
                frameLayout.removeAllViews ();
                frameLayout.addView (adView);
            }
        });

        // Video assets start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder ().setStartMuted (false).build ();
        NativeAdOptions adOptions = new NativeAdOptions.Builder ().setVideoOptions (videoOptions).build ();
        native_ad_builder.withNativeAdOptions (adOptions);

        AdLoader adLoader = native_ad_builder.withAdListener (new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // A failed load is only logged; the ad container keeps whatever it showed before,
                // possibly nothing.
                Log.e ("Unified Native:", "Failed to load native ad!");
            }
        }).build ();

        // The npa=1 extras bundle is always built but is attached only when
        // SHOW_NON_PERSONALIZE_ADS is true; otherwise a plain request is sent.
        Bundle extras = new Bundle ();
        extras.putString ("npa", "1");

        //------------ If user have chosen Show non-personalized ads
        if(FastSave.getInstance ().getBoolean ("SHOW_NON_PERSONALIZE_ADS"))
        {
            native_ad_request = new AdRequest.Builder ()
                    .addNetworkExtrasBundle (AdMobAdapter.class, extras).build ();
        }
        else
        {
            native_ad_request = new AdRequest.Builder ().build ();
        }

        adLoader.loadAd (native_ad_request);
    }

    /**
     * Registers each asset view with the ad view first, then fills or hides them from the ad's
     * fields, and binds the ad last with setNativeAd so the SDK sees the completed views. The
     * layout must contain every id looked up here with the cast types used, or a cast or null
     * error follows.
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView)
    {
        // The lifecycle callback only forwards to the default onVideoEnd, so video end causes no
        // extra behavior.
        VideoController vc = nativeAd.getVideoController ();

        vc.setVideoLifecycleCallbacks (new VideoController.VideoLifecycleCallbacks()
        {
            @Override
            public void onVideoEnd()
            {
                super.onVideoEnd ();
            }
        });

        View iconView = adView.findViewById (R.id.ad_app_icon);
        View headlineView = adView.findViewById (R.id.ad_headline);
        View bodyView = adView.findViewById (R.id.ad_body);
        View starRatingView = adView.findViewById (R.id.ad_stars);
        View priceView = adView.findViewById (R.id.ad_price);
        View storeView = adView.findViewById (R.id.ad_store);
        View advertiserView = adView.findViewById (R.id.ad_advertiser);
        View calltoactionView = adView.findViewById (R.id.ad_call_to_action);

        adView.setIconView (iconView);
        adView.setHeadlineView (headlineView);
        adView.setBodyView (bodyView);
        adView.setStarRatingView (starRatingView);
        adView.setPriceView (priceView);
        adView.setStoreView (storeView);
        adView.setAdvertiserView (advertiserView);
        adView.setCallToActionView (calltoactionView);

        // Media is shown through the registered MediaView; the separate image view is hidden so
        // the main image is not shown twice.
        MediaView mediaView = (MediaView) adView.findViewById (R.id.ad_media);
        adView.setMediaView (mediaView);
        ImageView mainImageView = (ImageView) adView.findViewById (R.id.ad_image);
        mainImageView.setVisibility (View.GONE);

        ((TextView) headlineView).setText (nativeAd.getHeadline ());
        ((TextView) bodyView).setText (nativeAd.getBody ());
        ((Button) calltoactionView).setText (nativeAd.getCallToAction ());

        // A missing icon collapses its slot with GONE, while missing price, store, rating or
        // advertiser use INVISIBLE and keep their space in the layout.
        if (nativeAd.getIcon () == null)
        {
            iconView.setVisibility (View.GONE);
        }
        else
        {
            ((ImageView) iconView).setImageDrawable (nativeAd.getIcon ().getDrawable ());
            iconView.setVisibility (View.VISIBLE);
        }

        if (nativeAd.getPrice () == null)
        {
            priceView.setVisibility (View.INVISIBLE);
        }
        else
        {
            priceView.setVisibility (View.VISIBLE);
            ((TextView) priceView).setText (nativeAd.getPrice ());
        }

        if (nativeAd.getStore () == null)
        {
            storeView.setVisibility (View.INVISIBLE);
        }
        else
        {
            storeView.setVisibility (View.VISIBLE);
            ((TextView) storeView).setText (nativeAd.getStore ());
        }

        if (nativeAd.getStarRating () == null)
        {
            starRatingView.setVisibility (View.INVISIBLE);
        }
        else
        {
            ((RatingBar) starRatingView).setRating (nativeAd.getStarRating ().floatValue ());
            starRatingView.setVisibility (View.VISIBLE);
        }

        if (nativeAd.getAdvertiser () == null)
        {
            advertiserView.setVisibility (View.INVISIBLE);
        }
        else
        {
            ((TextView) advertiserView).setText (nativeAd.getAdvertiser ());
            advertiserView.setVisibility (View.VISIBLE);
        }

        // Whatever the branches above decided, body, store and price end hidden, so only headline,
        // icon, rating, advertiser, media and call to action stay visible.
        bodyView.setVisibility (View.GONE);
        storeView.setVisibility (View.GONE);
        priceView.setVisibility (View.GONE);

        adView.setNativeAd (nativeAd);
    }

    //---------- On Back Press home screen
    @Override
    public void onBackPressed()
    {
        //---------- Check remove ads is enable or not!
        boolean remove_ads_status = FastSave.getInstance ().getBoolean ("REMOVE_ADS");

        //---------- Remove ads is disable
        if(!remove_ads_status)
        {
            //---------- Check internet connection
            if(NewsMarathonClass.isOnline (StartActivity.this))
            {
                // Reached only when ads are not removed and the device is online, so
                // remove_ads_status is always false here; the exit screen gets the stored EEA,
                // consent and non-personalized flags plus the ad unit id to build its own ad.
                MyExitView.OpenExitScreen (remove_ads_status,
                        FastSave.getInstance ().getBoolean ("EEA_USER"),
                        FastSave.getInstance ().getBoolean ("ADS_CONSENT_SET"),
                        FastSave.getInstance ().getBoolean ("SHOW_NON_PERSONALIZE_ADS"),
                        NewsMarathonHelper.ad_mob_native_ad_id);
            }
            else
            {
                // Offline users who still have ads get the plain exit dialog, since the exit
                // screen's ad could not load.
                NewsMarathonClass.ExitDialog (StartActivity.this, start_activity);
            }

        }
        //---------- Remove ads is enable
        else
        {
            // Users who removed ads always get the plain exit dialog; after either branch
            // is_ad_closed is set to true, which the permission callbacks reset to false.
            NewsMarathonClass.ExitDialog (StartActivity.this, start_activity);
        }

        //---------- Set ad closed or open status
        NewsMarathonHelper.is_ad_closed = true;
    }
}
