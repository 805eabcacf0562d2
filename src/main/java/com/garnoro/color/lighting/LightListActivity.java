/*
 * Shows a scrollable list of animated light effects, built by CustomListAdapter from two parallel
 * arrays, and opens DisplayActivity for the tapped row. The chosen position travels through the
 * static NewsMarathonHelper.current_light_pos, not through Intent extras. On every resume, the
 * banner logic re-reads stored FastSave flags and checks connectivity. It then hides the ad area,
 * starts the consent flow, or loads a banner.
 */
package com.garnoro.color.lighting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LightListActivity extends Activity {
	ListView lightLst;
	public static Activity light_list_activity;
	AdView ad_mob_banner_view;
	AdRequest banner_adRequest;
	RelativeLayout rel_ad_layout;

	/**
	 * Paired by index with imgid: both hold 19 entries in matching order, e.g. index 17 is "Police
	 * Siren" with mini_police_anim.
	 */
	String[] itemname = { "Disco Light ", "Disco Light 2", "Disco Light 3",
			"Disco Light 4", "Disco Light 5", "Party Hard", "Party time",
			"Dancing Couple", "Disco Font", "Disco track", "Dancing People",
			"Speaker", "Round Ring ", "Skeleton Men", "Fire", "Earth",
			"Disco Font 2", "Police Siren", "Bulb" };

	Integer[] imgid = { R.drawable.mini_pink_anim, R.drawable.mini_white_anim,
			R.drawable.mini_orange_anim, R.drawable.mini_blue_anim,
			R.drawable.mini_yellow_anim, R.drawable.mini_party_hard_anim,
			R.drawable.mini_party_time_anim, R.drawable.mini_couple_anim,
			R.drawable.mini_disco_anim, R.drawable.mini_plate_anim,
			R.drawable.mini_dance_anim, R.drawable.mini_speaker_anim,
			R.drawable.mini_ring_anim, R.drawable.mini_bhut_anim,
			R.drawable.mini_fire_anim, R.drawable.mini_earth_anim,
			R.drawable.mini_disco_red_anim, R.drawable.mini_police_anim,
			R.drawable.mini_lamp_anim };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_light_list);
		light_list_activity = LightListActivity.this;

		CustomListAdapter adapter = new CustomListAdapter(this, itemname, imgid);
		lightLst = (ListView) findViewById(R.id.list);
		lightLst.setAdapter(adapter);

		lightLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int current_light_pos, long id) {
				// The row position (0 to 18) is stored in the shared static before the display
				// screen starts, because the Intent carries no extras.
				NewsMarathonHelper.current_light_pos = current_light_pos;
				Intent i = new Intent(LightListActivity.this,
						DisplayActivity.class);
				startActivity(i);

			}
		});

	}

	protected void onResume() {
		super.onResume();

		AdMobConsent();
	}

	/**
	 * REMOVE_ADS set, or being offline, hides the ad area. Online EEA users get a banner only once
	 * ADS_CONSENT_SET is stored; otherwise the consent process runs and no banner loads here.
	 * Non-EEA users always get a banner.
	 */
	private void AdMobConsent() {
		if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {

			if (NewsMarathonClass.isOnline(this)) {
				if (FastSave.getInstance().getBoolean("EEA_USER")) {
					if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
						LoadAd();
					} else {
						NewsMarathonClass.DoConsentProcess(
								LightListActivity.this,
								light_list_activity);
					}
				} else {
					LoadAd();
				}
			} else {
				rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
				rel_ad_layout.setVisibility(View.GONE);
			}
		} else {
			rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
			rel_ad_layout.setVisibility(View.GONE);
		}

	}

	/**
	 * When SHOW_NON_PERSONALIZE_ADS is set, the AdMob "npa"="1" extra asks for non-personalized
	 * ads; otherwise a plain request goes to the layout's banner view.
	 */
	private void LoadAd() {

		Bundle extras = new Bundle();
		extras.putString("npa", "1");

		if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
			banner_adRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		} else {
			banner_adRequest = new AdRequest.Builder().build();
		}

		ad_mob_banner_view = (AdView) findViewById(R.id.banner_ad);
		ad_mob_banner_view.loadAd(banner_adRequest);

	}

	public void onBackPressed() {
		super.onBackPressed();
		BackScreen();
	}

	protected void BackScreen() {

		finish();

	}
}
