/*
 * Shows the start screen. Tapping the start image plays a push animation and asks for storage,
 * camera and overlay permissions through TedPermission. Once they are granted, it opens
 * LightListActivity, first showing an AdMob interstitial if one is loaded and ads have not been
 * removed. Each resume reruns the consent check, which loads an interstitial and a unified native
 * ad, hands off to the consent flow, or hides the ad area when offline or when REMOVE_ADS is set.
 * The field action_name is shared state: callers set it before ShowInterstitialAd, and both that
 * method and the interstitial's close listener read it to choose between finishing and opening the
 * light list.
 */
package com.garnoro.color.lighting;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class HomeActivity extends Activity
{
	Typeface font_type;

	ImageView start_Btn;
	Animation objAnimation;
	/**
	 * Holds BACK or LIGHT_LIST and is compared case-insensitively, so navigation after an ad
	 * follows whichever action was requested last.
	 */
	String action_name = "back";

	String BACK = "back";
	String LIGHT_LIST = "light_list";
	String TAG = "HomeActivity ::";
	
	InterstitialAd ad_mob_interstitial;
	RelativeLayout rel_native_ad;
	AdRequest interstitial_adRequest;
	AdRequest native_ad_request;

	/**
	 * Static handle passed as the second argument to NewsMarathonClass.DoConsentProcess.
	 */
	public static Activity home_activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Any exception during setup is printed and swallowed; a failure at the font load stops
		// the click listener from being attached, leaving the start button inert.
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_home);
			
			home_activity = new HomeActivity();
			
			objAnimation = AnimationUtils.loadAnimation(this, R.anim.viewpush);
			font_type = Typeface.createFromAsset(getAssets(), NewsMarathonHelper.app_font_path);
	
			start_Btn = (ImageView) findViewById(R.id.start_btn);
	
			start_Btn.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// The animation only plays on the tapped view; the permission request starts
					// at once without waiting for it to end.
					v.startAnimation(objAnimation);
					PermissionDialog();
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/***** PERMISSION DIALOG ****/
	private void PermissionDialog()
	{
		// All four permissions are requested together; the granted callback fires only when every
		// one is granted, otherwise the denied callback receives the list.
		TedPermission.with(this)
	    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.SYSTEM_ALERT_WINDOW)
	    .setPermissionListener(new PermissionListener()
		{
			@Override
			public void onPermissionGranted()
			{
				Log.e("Permission:", "Permission Granted!");
				NewsMarathonHelper.is_ad_closed = false;
				// Set before ShowInterstitialAd so that both its no-ad fallback and the close
				// listener of a shown ad open the light list rather than finishing.
				action_name = LIGHT_LIST;
				if(!FastSave.getInstance().getBoolean("REMOVE_ADS"))
				{
					// ShowInterstitialAd uses the instance loaded on resume, then LoadAd replaces
					// the field with a fresh one for later. Swapped, LoadAd would put an unloaded
					// ad in the field, Show would take the fallback, and the list would open with
					// no ad.
					ShowInterstitialAd();
					LoadAd();
				}
				else
					LightListScreen();
			}
	
			@Override
			public void onPermissionDenied(ArrayList<String> deniedPermissions)
			{
				Log.e("Permission:", "Permission Denied!");
				// Nothing else happens on denial, so the user stays here and can tap start again.
				NewsMarathonHelper.is_ad_closed = false;
			}
		})
        .check();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Runs on every resume, including the return from LightListActivity, so ads are requested
		// again each time this screen comes back.
		AdMobConsent();
	}
	
	/*** AdMob Consent Process ***/
	private void AdMobConsent()
	{
		// Decision order: removed ads hide the ad area, offline hides it too, EEA users without
		// recorded consent go to the consent flow, and everyone else gets both ads loaded. For
		// example, an online EEA user with ADS_CONSENT_SET false reaches DoConsentProcess and no
		// ad is requested on this pass.
		if(!FastSave.getInstance().getBoolean("REMOVE_ADS"))
		{
			if(NewsMarathonClass.isOnline(this))
			{
				if(FastSave.getInstance().getBoolean("EEA_USER"))
				{
					if(FastSave.getInstance().getBoolean("ADS_CONSENT_SET"))
					{
						LoadAd();
						LoadUnifiedNativeAd();
					}
					else
						NewsMarathonClass.DoConsentProcess(this, home_activity);
				}
				else
				{
					LoadAd();
					LoadUnifiedNativeAd();
				}
			}
			else
			{
				// rel_native_ad is assigned only in these hiding branches; it stays null when ads
				// are loaded.
				rel_native_ad = (RelativeLayout) findViewById(R.id.ad_layout);
				rel_native_ad.setVisibility(View.GONE);	
			}
		}
		else	//User Removed Ads
		{
			rel_native_ad = (RelativeLayout) findViewById(R.id.ad_layout);
			rel_native_ad.setVisibility(View.GONE);
		}
	}
	
	/********************* Unified Native Ad ***********************/
	private void LoadUnifiedNativeAd()
	{
		// Create a Builder to provide options to the AdLoader at construction time.
		AdLoader.Builder builder = new AdLoader.Builder(this, NewsMarathonHelper.ad_mob_native_ad_id);
		// Each loaded ad gets a freshly inflated native_ad_unified view, and the frame is cleared
		// first, so a reload on resume replaces the old ad instead of stacking a second one.
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener()
		{
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd)
			{
				//Show the Ad in FrameLayout
				FrameLayout frame_layout = (FrameLayout) findViewById(R.id.native_ad_layout);
				UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);
				PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
				
				frame_layout.removeAllViews();
				frame_layout.addView(adView);
			}
		});
		
		//Option for native ad
		VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
		NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
		builder.withNativeAdOptions(adOptions);
		
		// Load failures are only logged; the frame keeps whatever it showed before, or stays
		// empty.
		AdLoader adLoader = builder.withAdListener(new AdListener()
		{
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				Log.e("Unified Native:", "Failed to load native ad!");
			}
		}).build();
		
		// The npa=1 extra asks AdMob for non-personalized ads; it is attached only when
		// SHOW_NON_PERSONALIZE_ADS is stored as true, otherwise a plain request is sent.
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS"))
			native_ad_request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		else
			native_ad_request = new AdRequest.Builder().build();
		
		adLoader.loadAd(native_ad_request);
	}
	
	private void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView)
	{
		// The lifecycle callback only defers to the default onVideoEnd, so the end of a video has
		// no custom effect.
		VideoController vc = nativeAd.getVideoController();
		
		//Create a new VideoLifeCycleCallbacks object
		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks()
		{
			@Override
			public void onVideoEnd()
			{
				super.onVideoEnd();
			}
		});
		
		View iconView = adView.findViewById(R.id.ad_app_icon);
		View headlineView = adView.findViewById(R.id.ad_headline);
		View bodyView = adView.findViewById(R.id.ad_body);
		View starRatingView = adView.findViewById(R.id.ad_stars);
		View priceView = adView.findViewById(R.id.ad_price);
		View storeView = adView.findViewById(R.id.ad_store);
		View advertiserView = adView.findViewById(R.id.ad_advertiser);
		View buttonView = adView.findViewById(R.id.ad_call_to_action);
		
		// Registering each asset view with the UnifiedNativeAdView lets the SDK attribute clicks
		// and impressions to it; this has to happen before setNativeAd at the end.
		adView.setIconView(iconView);
		adView.setHeadlineView(headlineView);
		adView.setBodyView(bodyView);
		adView.setStarRatingView(starRatingView);
		adView.setPriceView(priceView);
		adView.setStoreView(storeView);
		adView.setAdvertiserView(advertiserView);
		adView.setCallToActionView(buttonView);
		
		//Set the media view. Media contents will be placed inside in the mediaView
		//at runtime
		adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
		
		// The static image view is hidden because media is shown through the MediaView registered
		// above.
		ImageView myImageView = (ImageView) adView.findViewById(R.id.ad_image);
		myImageView.setVisibility(View.GONE);
		
		((TextView) headlineView).setText(nativeAd.getHeadline());
		((TextView) bodyView).setText(nativeAd.getBody());
		((Button) buttonView).setText(nativeAd.getCallToAction());
		
		// A missing icon collapses its space with GONE, while a missing price, store, rating or
		// advertiser uses INVISIBLE, so the layout keeps those slots.
		if(nativeAd.getIcon() == null)
			iconView.setVisibility(View.GONE);
		else
		{
			((ImageView) iconView).setImageDrawable(nativeAd.getIcon().getDrawable());
			iconView.setVisibility(View.VISIBLE);
		}
		
		if(nativeAd.getPrice() == null)
			priceView.setVisibility(View.INVISIBLE);
		else
		{
			priceView.setVisibility(View.VISIBLE);
			((TextView) priceView).setText(nativeAd.getPrice());
		}
		
		if(nativeAd.getStore() == null)
			storeView.setVisibility(View.INVISIBLE);
		else
		{
			storeView.setVisibility(View.VISIBLE);
			((TextView) storeView).setText(nativeAd.getStore());
		}
		
		if(nativeAd.getStarRating() == null)
			starRatingView.setVisibility(View.INVISIBLE);
		else
		{
			((RatingBar) starRatingView).setRating(nativeAd.getStarRating().floatValue());
			starRatingView.setVisibility(View.VISIBLE);
		}
		
		if(nativeAd.getAdvertiser() == null)
			advertiserView.setVisibility(View.INVISIBLE);
		else
		{
			((TextView) advertiserView).setText(nativeAd.getAdvertiser());
			advertiserView.setVisibility(View.VISIBLE);
		}
		
		// These run after the checks above, so the body always shows, and store and price always
		// end GONE whatever the ad supplied.
		bodyView.setVisibility(View.VISIBLE);
		storeView.setVisibility(View.GONE);
		priceView.setVisibility(View.GONE);
		
		//Asign native ad object to the native view
		adView.setNativeAd(nativeAd);
	}
	
	/**
	 * Each call builds a new InterstitialAd and starts loading it; the field is overwritten, so
	 * ShowInterstitialAd only reaches the latest instance.
	 */
	private void LoadAd()
	{
		try
		{
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS"))
				interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
			else
				interstitial_adRequest = new AdRequest.Builder().build();
			
			ad_mob_interstitial = new InterstitialAd(this);
			ad_mob_interstitial.setAdUnitId(NewsMarathonHelper.ad_mob_interstitial_id);
			ad_mob_interstitial.loadAd(interstitial_adRequest);
	
			// The listener is attached after loading starts; only onAdClosed does any work.
			ad_mob_interstitial.setAdListener(new AdListener()
			{
				@Override
				public void onAdLoaded()
				{
				}
	
				@Override
				public void onAdFailedToLoad(int errorCode)
				{
				}
	
				@Override
				public void onAdOpened()
				{
					super.onAdOpened();
				}
	
				@Override
				public void onAdClosed()
				{
					super.onAdClosed();
					
					// After the ad is dismissed, action_name as set before show decides the next
					// step: BACK finishes this activity, LIGHT_LIST opens the list, and any other
					// value does nothing.
					if (action_name.equalsIgnoreCase(BACK))
						BackScreen();
					else if (action_name.equalsIgnoreCase(LIGHT_LIST))
						LightListScreen();
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed()
	{
		// super.onBackPressed is not called; the screen is left only through BackScreen, either at
		// once or when the interstitial closes.
		action_name = BACK;
		
		if(!FastSave.getInstance().getBoolean("REMOVE_ADS"))
			ShowInterstitialAd();
		else
			BackScreen();
	}

	/**
	 * Shows the interstitial only when one exists and has loaded; otherwise it performs the
	 * pending action at once, so navigation does not wait on an ad. For example, pressing back
	 * before any ad loads finds action_name BACK and finishes immediately.
	 */
	private void ShowInterstitialAd()
	{
		if (ad_mob_interstitial != null)
		{
			if (ad_mob_interstitial.isLoaded())
			{
				ad_mob_interstitial.show();
			}
			else
			{
				if (action_name.equalsIgnoreCase(BACK))
					BackScreen();
				else if (action_name.equalsIgnoreCase(LIGHT_LIST))
					LightListScreen();
			}
		} else
		{
			if (action_name.equalsIgnoreCase(BACK))
				BackScreen();
			else if (action_name.equalsIgnoreCase(LIGHT_LIST))
				LightListScreen();
		}
	}

	private void BackScreen()
	{
		this.finish();
	}

	private void LightListScreen()
	{
		// Starts the list on top without finishing this activity, so back from the list returns
		// here and onResume reloads ads.
		Intent intent = new Intent(HomeActivity.this, LightListActivity.class);
		startActivity(intent);
	}
}
