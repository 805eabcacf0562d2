/*
 * Builds the info and settings screen: a version label, a buy-to-remove-ads row, a consent row
 * shown only to EEA users, and rows for sharing, rating, the privacy policy and open-source
 * licenses. An IabHelper set up on create drives the remove-ads purchase, and its screen result
 * comes back through onActivityResult. A successful or already-owned purchase stores REMOVE_ADS
 * and hides the ad rows. Each resume rechecks REMOVE_ADS, connectivity and consent, then loads a
 * banner and an interstitial or hides the ad UI. Back press shows a loaded interstitial and
 * finishes when it closes, or finishes at once.
 */
package com.garnoro.color.lighting;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garnoro.color.lighting.inapp.IabHelper;
import com.garnoro.color.lighting.inapp.IabResult;
import com.garnoro.color.lighting.inapp.Purchase;

import de.psdev.licensesdialog.LicensesDialog;

public class InfoActivity extends Activity
{
	Typeface font_type;
	TextView lbl_header, lbl_version_name, lbl_ad_free, lbl_user_consent, lbl_share_app, lbl_rate_us, lbl_privacy, lbl_license, txt_version_name;
	RelativeLayout rel_ad_layout, rel_ad_free, rel_user_consent, rel_share_app, rel_rate_us, rel_privacy, rel_license;
	View view_below_ad_free, view_below_user_consent;

	AdView ad_mob_banner_view;
	InterstitialAd ad_mob_interstitial;
	AdRequest banner_adRequest;
	AdRequest interstitial_adRequest;

	boolean is_eea_user = false;
	
	/**
	 * Static handle set in SetView and passed as the second argument to the consent helpers.
	 */
	public static Activity info_activity;
	
	private IabHelper buyHelper;
    /**
     * Request code given to the purchase flow; the same code comes back to onActivityResult with
     * the purchase screen's result.
     */
    protected static final int BUY_REQUEST_CODE = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		SetView();
	}
	
	//Set Design to view
	private void SetView()
	{
		// One try covers the whole setup, so a failure such as getPackageInfo throwing
		// NameNotFoundException skips every later click listener.
		try
		{
			setContentView(R.layout.activity_info);
			
			info_activity = this;
	
			font_type = Typeface.createFromAsset(getAssets(), NewsMarathonHelper.roboto_font_path);
			
			// In App Product
		    buyHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
	
			// The setup result is only logged; nothing in this class stores it.
			buyHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
		    {
	            public void onIabSetupFinished(IabResult result)
	            {
					if (!result.isSuccess()){
						Log.e("InApp","Failed: " + result);
					}
					else{
						Log.e("InApp","In-app set up OK");
					}
				}
			});
			
			lbl_header = (TextView) findViewById(R.id.info_lbl_header);
			lbl_header.setTypeface(font_type);
	
			lbl_version_name = (TextView) findViewById(R.id.setting_lbl_version);
			lbl_ad_free = (TextView) findViewById(R.id.setting_lbl_ad_free);
			lbl_user_consent = (TextView) findViewById(R.id.setting_lbl_user_consent);
			lbl_share_app = (TextView) findViewById(R.id.setting_lbl_share_app);
			lbl_rate_us = (TextView) findViewById(R.id.setting_lbl_rate_us);
			lbl_privacy = (TextView) findViewById(R.id.setting_lbl_privacy);
			lbl_license = (TextView) findViewById(R.id.setting_lbl_license);
			txt_version_name = (TextView) findViewById(R.id.setting_txt_version);
			
			rel_ad_free = (RelativeLayout) findViewById(R.id.setting_rel_ad_free);
			rel_user_consent = (RelativeLayout) findViewById(R.id.setting_rel_user_consent);
			rel_share_app = (RelativeLayout) findViewById(R.id.setting_rel_share_app);
			rel_rate_us = (RelativeLayout) findViewById(R.id.setting_rel_rate_us);
			rel_privacy = (RelativeLayout) findViewById(R.id.setting_rel_privacy);
			rel_license = (RelativeLayout) findViewById(R.id.setting_rel_license);
			
			view_below_ad_free = findViewById(R.id.setting_view_1);
			
			view_below_user_consent = findViewById(R.id.setting_view_3);
			
			lbl_version_name.setTypeface(font_type);
			lbl_ad_free.setTypeface(font_type);
			lbl_user_consent.setTypeface(font_type);
			lbl_share_app.setTypeface(font_type);
			lbl_rate_us.setTypeface(font_type);
			lbl_privacy.setTypeface(font_type);
			lbl_license.setTypeface(font_type);
			txt_version_name.setTypeface(font_type);
			
			PackageManager manager = this.getPackageManager();
			// Flag 0 requests only basic package info, which is enough for versionName.
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version_name = info.versionName;
			txt_version_name.setText(version_name);
			
			// For CHECK USER IS FROM EUROPEAN UNION OR NOT
			is_eea_user = FastSave.getInstance().getBoolean("EEA_USER");
			if(!is_eea_user)
			{
				rel_user_consent.setVisibility(View.GONE);
				view_below_user_consent.setVisibility(View.GONE);
			}
			else
			{
				rel_user_consent.setVisibility(View.VISIBLE);
				view_below_user_consent.setVisibility(View.VISIBLE);
			}
	
			rel_ad_free.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					InAppProductProcess(NewsMarathonHelper.remove_ads_sku);	//In App Product Process
				}
			});
	
			rel_user_consent.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The consent dialog needs network, so an offline tap only shows an error
					// toast.
					if(NewsMarathonClass.isOnline(InfoActivity.this))
						NewsMarathonClass.DoConsentProcessSetting(InfoActivity.this, info_activity);	// To CHANGE Ad status personalize / non-personalize
					else
						NewsMarathonClass.ShowErrorToast(InfoActivity.this, "Please enable your internet connection!");
				}
			});
	
			rel_share_app.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NewsMarathonClass.ShareApp(InfoActivity.this);
				}
			});
	
			rel_rate_us.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					NewsMarathonClass.RateApp(InfoActivity.this);
				}
			});
	
			rel_privacy.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					PrivacyPolicyScreen(); // To open Privacy Screen
				}
			});
	
			rel_license.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						LicenseAgreement();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void InAppProductProcess(String product_sku)
	{
		// BUY_REQUEST_CODE ties the purchase screen's result back to onActivityResult below.
		buyHelper.launchPurchaseFlow(this, product_sku, BUY_REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener()
        {
            public void onIabPurchaseFinished(IabResult result, Purchase info)
            {
				try
				{
					// Success and the already-owned response run the same steps: REMOVE_ADS is
					// saved, and the banner container and the ad-free row with its divider are
					// hidden. Any other result, such as a cancelled purchase, changes nothing.
					if(result.isSuccess())
					{
						NewsMarathonClass.ShowSuccessToast(InfoActivity.this, "Ads removed successfully.");
						// Once saved, REMOVE_ADS makes every later consent check and back press on
						// both screens skip ads.
						FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
						rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
						rel_ad_layout.setVisibility(View.GONE);
						
						rel_ad_free.setVisibility(View.GONE);
						view_below_ad_free.setVisibility(View.GONE);
					}
					else if(result.getResponse() == 7)	// item already owned
					{
						NewsMarathonClass.ShowSuccessToast(InfoActivity.this, "Item already purchased.");
						FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
						rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
						rel_ad_layout.setVisibility(View.GONE);
						
						rel_ad_free.setVisibility(View.GONE);
						view_below_ad_free.setVisibility(View.GONE);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}, "");
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // buyHelper is null only if SetView threw before creating it; the result then gets only
        // the default handling above.
        if(buyHelper == null)
        	return;
        
        // handleActivityResult returns false for results it does not own, which are then passed to
        // the default handler.
        if(!buyHelper.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

	//Open Privacy Policy Screen
	private void PrivacyPolicyScreen()
	{
		Intent i = new Intent(InfoActivity.this, PrivacyPolicyActivity.class);
		startActivity(i);
	}

	private void LicenseAgreement()
	{
		// Shows the license notices from the raw notices resource in a dialog.
		new LicensesDialog.Builder(this).setNotices(R.raw.notices).build().show();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Rechecked on every resume, so returning from the consent or privacy screen reloads ads
		// with the current settings.
		AdMobConsent();
	}
	
	/*** AdMob Consent Setting Process ***/
	private void AdMobConsent()
	{
		// Same decision order as the home screen, but being offline or ad-free also hides the
		// ad-free row, so a purchase cannot be started without a connection. For example, an
		// offline user without REMOVE_ADS sees neither the banner nor the remove-ads option.
		if(!FastSave.getInstance().getBoolean("REMOVE_ADS"))
		{
			if(NewsMarathonClass.isOnline(this))
			{
				if(FastSave.getInstance().getBoolean("EEA_USER"))
				{
					if(FastSave.getInstance().getBoolean("ADS_CONSENT_SET"))
						LoadAd();
					else
						NewsMarathonClass.DoConsentProcess(this, info_activity);
				}
				else
					LoadAd();
			}
			else
			{
				rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
				rel_ad_layout.setVisibility(View.GONE);
				
				rel_ad_free.setVisibility(View.GONE);
				view_below_ad_free.setVisibility(View.GONE);
			}
		}
		else
		{
			rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
			rel_ad_layout.setVisibility(View.GONE);
			
			rel_ad_free.setVisibility(View.GONE);
			view_below_ad_free.setVisibility(View.GONE);
		}
	}
	
	private void LoadAd()
	{
		try
		{
			// npa=1 goes on both requests only when SHOW_NON_PERSONALIZE_ADS is true, so the
			// banner and the interstitial always share one personalization choice.
			Bundle extras = new Bundle();
			extras.putString("npa", "1");
			if(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS"))
			{
				banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
				interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
			}
			else
			{
				banner_adRequest = new AdRequest.Builder().build();
				interstitial_adRequest = new AdRequest.Builder().build();
			}
			
			// The banner loads into the layout's existing AdView, while the interstitial is a new
			// instance on each call that replaces the previous one.
			ad_mob_banner_view = (AdView) findViewById(R.id.banner_ad);
			ad_mob_banner_view.loadAd(banner_adRequest);
			
			ad_mob_interstitial = new InterstitialAd(this);
			ad_mob_interstitial.setAdUnitId(NewsMarathonHelper.ad_mob_interstitial_id);
			ad_mob_interstitial.loadAd(interstitial_adRequest);
	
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

					// This interstitial is shown only from back press, so closing it always
					// finishes the screen.
					BackScreen();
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
		
		// super.onBackPressed is not called; the activity finishes only through BackScreen.
		if(!FastSave.getInstance().getBoolean("REMOVE_ADS"))
			ShowInterstitialAd();
		else
			BackScreen();
	}
	
	private void ShowInterstitialAd()
	{
		// With no instance yet, or one still loading or failed, back finishes at once instead of
		// waiting for an ad.
		if (ad_mob_interstitial != null)
		{
			if (ad_mob_interstitial.isLoaded())
				ad_mob_interstitial.show();
			else
				BackScreen();
		}
		else
			BackScreen();
	}

	private void BackScreen()
	{
		this.finish();
	}
}
