/*
 * Runs a full-screen light show with nineteen modes, picked by
 * NewsMarathonHelper.current_light_pos. Each mode sets an animated picture, a looping sound and a
 * runnable that steps mView through a colour array every blinkDelay milliseconds. The speed seek
 * bar rewrites blinkDelay, and both the colour loop and the camera-torch blink loop read it each
 * time they repost, so a new speed applies without restarting them. The power button pauses or
 * resumes the animation, music, colours and torch together. A back press stops them and then
 * finishes, after an interstitial ad when ads are on and one is loaded. The camera is opened in
 * onCreate and onResume and released in onStop, and screen brightness is forced to maximum on
 * creation.
 */
package com.garnoro.color.lighting;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Registers itself on speed_shared_prefs in onCreate, so a change to any key there refreshes size.
 */
public class DisplayActivity extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener{
	RelativeLayout btn_Layout;
	ImageView cartoon;
	ImageView power_Btn,speed_Btn, music_Btn,flash_Btn;
	ListView music_List;
	MediaPlayer mediaPlayer;
	LinearLayout speed_linear;
	SeekBar speed_Seek;
	/**
	 * Holds the cartoon's background, which every mode branch sets to an animation drawable; the
	 * cast in onCreate depends on that.
	 */
	AnimationDrawable frameAnimation1;
	
	int flash_val = 0;
	//regular variable 
	Handler handler,handler1;
	/**
	 * Colour runnable of the chosen mode. It is first posted on handler and then reposts itself on
	 * handler1, which is why pause and back press remove it from handler1.
	 */
	Runnable r;
	/**
	 * Index into the mode's colour array, used only by r. It wraps to 0 when it reaches the array
	 * length, so with color_18 (two colours) it runs 0, 1, 0, 1.
	 */
	int i=0;
	
	int c1 = Color.rgb(254, 29, 216),c2 = Color.rgb(0, 69, 255),c3 = Color.rgb(0, 249, 255),
	c4 = Color.rgb(255, 255, 255);
	
	// Music
	int value;
	public SharedPreferences mPreferences;
	SharedPreferences.Editor editor ;
	 
	/**
	 * Sounds for the music dialog rows, indexed by list position: row 0 plays sound1 and row 21,
	 * the last of 22, plays the siren. The list rows are taken to follow this order.
	 */
	int[] music_ID = {R.raw.sound1,R.raw.sound2,R.raw.sound3,R.raw.sound4,R.raw.sound5,R.raw.sound6,
			R.raw.sound7,R.raw.sound8,R.raw.sound9,R.raw.sound10,R.raw.sound11,R.raw.sound12,R.raw.sound13,
			R.raw.sound14,R.raw.sound15,R.raw.sound16,R.raw.sound17,R.raw.sound18,R.raw.sound19,R.raw.sound20,
			R.raw.sound21,R.raw.policesiren};
	/**
	 * Filled from the name_size preference by onSharedPreferenceChanged, falling back to
	 * blinkDelay.
	 */
	int size;
	/**
	 * Full-screen view whose background colour r changes on each tick.
	 */
	View mView;
	
	// Flash view runnable and boolean
	Runnable n;
	/**
	 * Torch state as this class last set it. turnOnFlash and turnOffFlash act only when it differs
	 * from the wanted state, and the blink loop flips the torch according to it.
	 */
	boolean isFlashOn = true;
	private Camera camera = null;
	/**
	 * Torch blink loop built by BlinkFlash. BlinkFlash also replaces handler, so removing this
	 * runnable from handler targets the handler it was posted on.
	 */
	public static Runnable flashlightRunnable;
	public static Activity display_activity;


	// Camera
	private Camera.Parameters cameraParams;
	/**
	 * Rebuilt on every long press of the music button.
	 */
	private Dialog localDialog; 

	
	// Flash
	boolean hasFlash,is_flash_on = true,is_power_on = false;
	/**
	 * Created only in the power button's resume branch to run n, and null until then, hence the
	 * null checks before n is removed.
	 */
	Handler handler_n;
	/**
	 * Copy of the seek bar maximum, used to turn progress into blinkDelay.
	 */
	int p,max_process;
	
 	// Pink ball Animation
	int color_1[] = {Color.rgb(234, 255, 0),Color.rgb(0, 36, 255),Color.rgb(246, 10, 255),
			Color.rgb(0, 0, 0)};
	// Party hard Anim
	int color_6[] = {Color.rgb(255, 255, 255),Color.rgb(255, 228, 0),Color.rgb(6, 255, 0),
			Color.rgb(244, 4, 201),Color.rgb(247, 112, 221)};
	
	int color_7[] = {Color.rgb(255, 228, 0),Color.rgb(255, 0, 0),Color.rgb(0, 24, 255),
			Color.rgb(6, 255, 0)};
	
	
	int color_8[] = {Color.rgb(0, 255, 24),Color.rgb(254, 0, 0),Color.rgb(0, 36, 255),
			Color.rgb(0, 0, 0)};
	
	int color_9[] = {Color.rgb(0, 77, 217),Color.rgb(250, 61, 195),Color.rgb(255, 255, 255),
			Color.rgb(143, 0, 217)};
	
	
	int color_10[] = {Color.rgb(255, 228, 0),Color.rgb(0, 255, 234),Color.rgb(255, 0, 0),
			Color.rgb(0, 24, 255),Color.rgb(6, 255, 0)};
	
	int color_11[] = {Color.rgb(255, 228, 0),Color.rgb(255, 0, 0),Color.rgb(0, 24, 255),
			Color.rgb(6, 255, 0)};
	
	int color_12[] = {Color.rgb(255, 228, 0),Color.rgb(255, 0, 0),Color.rgb(0, 24, 255),
			Color.rgb(6, 255, 0)};
	
	int color_13[] = {Color.rgb(0, 255, 234),Color.rgb(255, 0, 0),Color.rgb(0, 24, 255),
			Color.rgb(6, 255, 0)};
	
	int color_14[] = {Color.rgb(0, 255, 234),Color.rgb(255, 228, 0),Color.rgb(255, 0, 0),
			Color.rgb(0, 24, 255),Color.rgb(6, 255, 0)};
	
	int color_15[] = {Color.rgb(247, 112, 22),Color.rgb(255, 228, 0),Color.rgb(245, 221, 199)};
	
	int color_16[] = {Color.rgb(255, 228, 0),Color.rgb(162, 255, 0),Color.rgb(0, 255, 234)};
	
	int color_17[] = {Color.rgb(223, 9, 22),Color.rgb(0, 24, 255),Color.rgb(255, 228, 0), 
			Color.rgb(254, 29, 216)};
	
	int color_18[] = {Color.rgb(223, 9, 22),Color.rgb(0, 24, 255)};
	
	int color_19[] = {Color.rgb(90, 0, 255),Color.rgb(0, 255, 234),Color.rgb(0, 24, 255),
			Color.rgb(6, 255, 0)};

	
	
	// blink delay boolean
	boolean IsBlink = false;
	/**
	 * Milliseconds between colour steps, 50 at start; the torch loop waits ten times this long.
	 */
	int blinkDelay = 50;

	
	// Show ADs
	RelativeLayout rel_ad_layout;
	
	AdView ad_mob_banner_view;
	/**
	 * Created anew by LoadAd on each resume; closing the ad finishes the activity through
	 * BackScreen.
	 */
	InterstitialAd ad_mob_interstitial;
	AdRequest banner_adRequest,interstitial_adRequest;
	


	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display);

		try {
		    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);   
		    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,255);
			int brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Window brightness runs from 0 to 1, so the system value 255 becomes 1.0f. If either
			// settings write throws (no right to write system settings), the catch sets the window
			// alone to full brightness.
			lp.screenBrightness = brightness / (float)255;
			getWindow().setAttributes(lp);
		} catch (Exception e) {
		    e.printStackTrace();
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.screenBrightness = 1f;
			getWindow().setAttributes(lp);
		}

		// The first post of r goes on this handler; BlinkFlash replaces it later.
		handler = new Handler();

		mView = this.findViewById(R.id.view);
		btn_Layout = (RelativeLayout) findViewById(R.id.btn_layout);
		cartoon = (ImageView) findViewById(R.id.mode_img);
		
		music_Btn = (ImageView) findViewById(R.id.music_btn);
		music_Btn.setBackgroundResource(R.drawable.musicoff);

		speed_Btn = (ImageView) findViewById(R.id.speed_btn);
		flash_Btn = (ImageView) findViewById(R.id.flash_btn);
		flash_Btn.setBackgroundResource(R.drawable.flash);
	    power_Btn = (ImageView) findViewById(R.id.power_btn);


	    // Shared Preferences
		this.mPreferences = getApplicationContext().getSharedPreferences("speed_shared_prefs",MODE_PRIVATE);
		this.editor = getSharedPreferences("speed_shared_prefs", MODE_PRIVATE).edit();
		mPreferences.registerOnSharedPreferenceChangeListener(this);
		// Called once by hand with a null key, so size is read at start and not only after a later
		// change.
		onSharedPreferenceChanged(mPreferences, null);
		

		hasFlash = getApplicationContext().getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

		// Opens the camera before any torch call. If opening fails, camera or cameraParams stays
		// null and the torch methods return without effect.
		getCamera();
		
		// Pink ball Animation
		if(NewsMarathonHelper.current_light_pos == 0){
			// Each branch, one per mode from 0 to 18, sets the cartoon animation, creates the
			// sound and builds r over a colour array; modes 0 to 4 share color_1. mediaPlayer and
			// r are assigned only here, so the code after the chain relies on one branch having
			// matched.
			cartoon.setBackgroundResource(R.drawable.pink_ball_anim);
			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound1);
			r= new Runnable() {
				public void run() {
					mView.setBackgroundColor(color_1[i]);
					i++;
					if (i == color_1.length) {
					    i=0;
					}
					// handler1 is still null when r is built and is assigned further down. The
					// first run is posted with a delay on the main thread and cannot start before
					// onCreate returns, so handler1 is set by then.
					handler1.postDelayed(this, blinkDelay);
				}
			};
			// With blinkDelay at 50, the first colour shows 50 ms after onCreate.
			handler.postDelayed(r, blinkDelay);
		}

		// Ball Light Animation

		else if(NewsMarathonHelper.current_light_pos == 1){
			cartoon.setBackgroundResource(R.drawable.white_ball_anim);
			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound2);
			r= new Runnable() {
				public void run() {
					mView.setBackgroundColor(color_1[i]);
					i++;
					if (i == color_1.length) {
					    i=0;
					}
					handler1.postDelayed(this, blinkDelay);
				}
			};
			handler.postDelayed(r, blinkDelay);
		}


		// Orange Ball Light Animation
		else if(NewsMarathonHelper.current_light_pos == 2){
			cartoon.setBackgroundResource(R.drawable.orange_ball_anim);
			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound3);
			r = new Runnable() {

				public void run() {
					mView.setBackgroundColor(color_1[i]);
					i++;
					if (i == color_1.length) {
					    i=0;
					}
					handler1.postDelayed(this, blinkDelay);
				}
			};
			handler.postDelayed(r, blinkDelay);
		}

		//Ball Light Anim
		else if(NewsMarathonHelper.current_light_pos == 3){
			cartoon.setBackgroundResource(R.drawable.blue_ball_anim);
			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound4);
			r = new Runnable() {

				public void run() {
					mView.setBackgroundColor(color_1[i]);
					i++;
					if (i == color_1.length) {
					    i=0;
					}
					handler1.postDelayed(this, blinkDelay);
				}
			};
			handler.postDelayed(r, blinkDelay);
		}

		// Yellow Ball Light Animation
		else if(NewsMarathonHelper.current_light_pos == 4){
			cartoon.setBackgroundResource(R.drawable.yellow_ball_anim);
			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound5);
			r = new Runnable() {

				public void run() {
					mView.setBackgroundColor(color_1[i]);
					i++;
					if (i == color_1.length) {
					    i=0;
					}

					handler1.postDelayed(this, blinkDelay);
				}
			};
			handler.postDelayed(r, blinkDelay);
		}


		// Party hard Animation Light Animation
		else if(NewsMarathonHelper.current_light_pos == 5){
			cartoon.setBackgroundResource(R.drawable.party_hard_anim);
			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound6);
			r = new Runnable() {

				public void run() {
					mView.setBackgroundColor(color_6[i]);
					i++;
					if (i == color_6.length) {
					    i=0;
					}
					handler1.postDelayed(this, blinkDelay);
				}
			};
			handler.postDelayed(r, blinkDelay);
		}

		// Party Time
		else if(NewsMarathonHelper.current_light_pos == 6){
			cartoon.setBackgroundResource(R.drawable.party_time_anim);
			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound7);
			r = new Runnable() {

				public void run() {
					mView.setBackgroundColor(color_7[i]);
					i++;
					if (i == color_7.length) {
					    i=0;
					}
					handler1.postDelayed(this, blinkDelay);
				}
			};
			handler.postDelayed(r, blinkDelay);
		}


		else if(NewsMarathonHelper.current_light_pos == 7){
			cartoon.setBackgroundResource(R.drawable.couple_anim);
			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound8);
			r = new Runnable() {

				public void run() {
					mView.setBackgroundColor(color_8[i]);
					i++;
					if (i == color_8.length) {
					    i=0;
					}
					handler1.postDelayed(this, blinkDelay);
				}
			};
			handler.postDelayed(r, blinkDelay);
		}

		else if(NewsMarathonHelper.current_light_pos == 8){
			cartoon.setBackgroundResource(R.drawable.disco_anim);
			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound9);

			r = new Runnable() {

				public void run() {
					mView.setBackgroundColor(color_9[i]);
					i++;
					if (i == color_9.length) {
					    i=0;
					}
					handler1.postDelayed(this, blinkDelay);
				}
			};

			handler.postDelayed(r, blinkDelay);

		}

		else if(NewsMarathonHelper.current_light_pos == 9){
			cartoon.setBackgroundResource(R.drawable.plate_anim);
			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound10);

			r = new Runnable() {

				public void run() {
					mView.setBackgroundColor(color_10[i]);
					i++;
					if (i == color_10.length) {
					    i=0;
					}
					handler1.postDelayed(this, blinkDelay);
				}
			};

			handler.postDelayed(r, blinkDelay);
		}


		else if(NewsMarathonHelper.current_light_pos == 10){

			cartoon.setBackgroundResource(R.drawable.dance_anim);
			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound11);

			r = new Runnable() {
				public void run() {

					mView.setBackgroundColor(color_11[i]);
					i++;
					if (i == color_11.length) {
						i=0;
					}
					handler1.postDelayed(this, blinkDelay);
				}
			};

			handler.postDelayed(r, blinkDelay);
		}

		else if(NewsMarathonHelper.current_light_pos == 11){

			cartoon.setBackgroundResource(R.drawable.speaker_anim);
			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound12);

			r = new Runnable() {
				public void run() {

					mView.setBackgroundColor(color_12[i]);
					i++;
					if (i == color_12.length) {
						i=0;
					}

					handler1.postDelayed(this, blinkDelay);
				}
			};

			handler.postDelayed(r, blinkDelay);
		}

		else if(NewsMarathonHelper.current_light_pos == 12){

			cartoon.setBackgroundResource(R.drawable.ring_anim);
			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound13);

			r = new Runnable() {
				public void run() {

					mView.setBackgroundColor(color_13[i]);
					i++;
					if (i == color_13.length) {
						i=0;
					}
					handler1.postDelayed(this, blinkDelay);
				}
			};
			handler.postDelayed(r, blinkDelay);
		}

		else if(NewsMarathonHelper.current_light_pos == 13){

			cartoon.setBackgroundResource(R.drawable.bhut_anim);
			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound14);

			r = new Runnable() {
				public void run() {

					mView.setBackgroundColor(color_14[i]);
					i++;
					if (i == color_14.length) {
						i=0;
					}

					handler1.postDelayed(this, blinkDelay);
				}
			};
			handler.postDelayed(r, blinkDelay);
		}

		else if(NewsMarathonHelper.current_light_pos == 14){

			cartoon.setBackgroundResource(R.drawable.fire_anim);

			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound15);

			r = new Runnable() {
				public void run() {

					mView.setBackgroundColor(color_15[i]);
					i++;
					if (i == color_15.length) {
						i=0;
					}

					handler1.postDelayed(this, blinkDelay);
				}
			};
			handler.postDelayed(r, blinkDelay);
		}

		else if(NewsMarathonHelper.current_light_pos == 15){

			cartoon.setBackgroundResource(R.drawable.earth_anim);

			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound16);

			r = new Runnable() {
				public void run() {

					mView.setBackgroundColor(color_16[i]);
					i++;
					if (i == color_16.length) {
						i=0;
					}
					handler1.postDelayed(this, blinkDelay);
				}
			};

			handler.postDelayed(r, blinkDelay);
		}

		else if(NewsMarathonHelper.current_light_pos == 16){

			cartoon.setBackgroundResource(R.drawable.disco_red_anim);

			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound17);

			r = new Runnable() {
				public void run() {
					mView.setBackgroundColor(color_17[i]);
					i++;
					if (i == color_17.length) {
						i=0;
					}
					handler1.postDelayed(this, blinkDelay);
				}
			};

			handler.postDelayed(r, blinkDelay);
		}

        else if(NewsMarathonHelper.current_light_pos == 17){

			cartoon.setBackgroundResource(R.drawable.police_anim);

			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.policesiren);

			r = new Runnable() {
				public void run() {

					mView.setBackgroundColor(color_18[i]);
					i++;
					if (i == color_18.length) {
						i=0;
					}

					handler1.postDelayed(this, blinkDelay);
				}
			};

			handler.postDelayed(r, blinkDelay);

		}

		else if(NewsMarathonHelper.current_light_pos == 18){
			cartoon.setBackgroundResource(R.drawable.lamp_anim);

			mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sound18);

			r = new Runnable() {
				public void run() {

					mView.setBackgroundColor(color_19[i]);
					i++;
					if (i == color_19.length) {
						i=0;
					}

					handler1.postDelayed(this, blinkDelay);
				}
			};

			handler.postDelayed(r, blinkDelay);
		}

		// Looping keeps the sound going until it is paused or stopped.
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setLooping(true);
		try {
			// MediaPlayer.create returns a player that is already prepared, so this prepare can
			// throw IllegalStateException; it is caught and start still runs.
			mediaPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mediaPlayer.start();

		speed_linear = (LinearLayout) findViewById(R.id.seekbar_btnn);
		speed_Seek = (SeekBar) findViewById(R.id.speed_seek);
		// Places the knob where the speed formula maps back to blinkDelay: progress = max -
		// blinkDelay / 10. With a maximum of 100 and 50 ms, progress is 95.
		speed_Seek.setProgress(speed_Seek.getMax() - blinkDelay / 10);

		handler1 = new Handler();
		// Needs each mode's cartoon drawable to be an animation list; start begins its frames.
		frameAnimation1 = (AnimationDrawable) cartoon.getBackground();
		frameAnimation1.start();

		// Music button listener
		music_Btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(DisplayActivity.this, R.anim.viewpush));
				speed_linear.setVisibility(View.GONE);
				speed_Seek.setVisibility(View.GONE);
				// Pausing keeps the playback position. The icon shows music while paused and
				// musicoff while playing.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					music_Btn.setBackgroundResource(R.drawable.music);

				} else {
					
					// prepare on a paused player throws IllegalStateException, which is caught,
					// and start then continues from the paused position; on a stopped player
					// prepare loads the track again.
					try {
						mediaPlayer.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					mediaPlayer.start();
					music_Btn.setBackgroundResource(R.drawable.musicoff);
				}
			}
		});

		// A long press on the music button opens the sound list
		music_Btn.setOnLongClickListener(new View.OnLongClickListener() {

			public boolean onLongClick(View v) {
				music_dialog();
				return true;
			}
		});

		// ********  Code for the speed of light

		max_process = speed_Seek.getMax();
		// Each tap toggles the speed panel. Showing it attaches a fresh seek listener, which
		// replaces any earlier one.
		speed_Btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(DisplayActivity.this, R.anim.viewpush));

				if (speed_linear.getVisibility() == View.GONE && speed_Seek.getVisibility() == View.GONE) {
					speed_linear.setVisibility(View.VISIBLE);
					speed_Seek.setVisibility(View.VISIBLE);
					speed_Seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							// Higher progress gives a shorter delay. With a maximum of 100,
							// progress 100 gives 0 ms and progress 0 gives 1000 ms, which the
							// torch loop turns into 10000 ms.
							blinkDelay = (max_process - progress) * 10;
						}
					});

				} else {
					speed_linear.setVisibility(View.GONE);
					speed_Seek.setVisibility(View.GONE);
				}
			}
		});


		// Flash button
		flash_Btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(DisplayActivity.this, R.anim.viewpush));
				// IsBlink records whether the torch blink loop is running.
				if(IsBlink){
					IsBlink = false;
					flash_Btn.setBackgroundResource(R.drawable.flash);
					// The loop is removed before the torch goes off, so no later tick turns it
					// back on.
					handler.removeCallbacks(flashlightRunnable);
					if(isFlashOn){
						turnOffFlash();
					}
				    isFlashOn = false;

				}else{
					IsBlink = true;
					// Marking the torch as on makes the first tick call turnOffFlash and the
					// second call turnOnFlash, so blinking starts with an off step.
					isFlashOn = true;
					flash_Btn.setBackgroundResource(R.drawable.flash_no);
					BlinkFlash();
				}
			}
		});



		// Power On/Off button


		power_Btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(DisplayActivity.this, R.anim.viewpush));

				speed_linear.setVisibility(View.GONE);
				speed_Seek.setVisibility(View.GONE);

				// is_power_on being true means the show is paused, and the icon then shows play.
				if(!is_power_on){

					is_power_on = true;
					power_Btn.setBackgroundResource(R.drawable.play);

					// Stop Ball_Light Anim
					frameAnimation1.stop();

					// Pause Music
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
					}
					// Color Stop
					handler1.removeCallbacks(r);

					// Every loop stops and the torch goes off; i and IsBlink are kept so a resume
					// carries on from the same place.
					if(handler_n !=null)
						handler_n.removeCallbacks(n);
					// Flash blinking stops too, with the torch left off.
					handler.removeCallbacks(flashlightRunnable);
					turnOffFlash();

				}else{
					is_power_on = false;
					power_Btn.setBackgroundResource(R.drawable.stop);

					// Start Ball_Light Anim
					frameAnimation1.start();
					// Start the Music
					
					try {
						// The player was paused, so prepare throws IllegalStateException and is
						// caught; start then continues the track.
						mediaPlayer.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					mediaPlayer.start();

					// Color Start
					handler1.post(r);
					// r was posted above with no delay and carries on from the current index. The
					// blink loop restarts only if the flash button left it on, with a new handler
					// and runnable.
					if(IsBlink)
						BlinkFlash();

					// flash button

					if(!is_flash_on){

						// A new handler for n each time this branch runs. n asks for the torch on
						// every blinkDelay milliseconds, and turnOnFlash does nothing while
						// isFlashOn is already true.
						handler_n = new Handler();

						n = new Runnable() {

							public void run() {
								turnOnFlash();
								handler_n.postDelayed(this, blinkDelay);
								flash_val =1;
							}
						};
						handler_n.postDelayed(n, blinkDelay);

					}
				}
			}
		});
	}


	// Start blink code
	public void BlinkFlash(){
		// Replaces handler and posts a runnable that flips the torch every blinkDelay * 10 ms;
		// with the default 50 ms that is 500 ms on and 500 ms off. The delay is read again on each
		// repost. An earlier flashlightRunnable is not removed here, so the flash and power paths
		// remove it before starting a new loop.
		try {
			handler = new Handler();

			flashlightRunnable = new Runnable() {
				public void run() {
					if(isFlashOn){
						turnOffFlash();
					}else{
						turnOnFlash();
					}

					handler.postDelayed(this, blinkDelay*10);
				}
			};

			handler.postDelayed(flashlightRunnable, blinkDelay*10);

		} catch (Exception e) {
			e.toString();
		}
	}

	// Turn Flash on
	private void turnOnFlash() {
		// Acts only while the torch is marked off and the camera is open. Without a camera the
		// flag stays false, so every blink tick comes back here and does nothing. Parameters are
		// fetched fresh before torch mode is set, and the preview starts with it.
		if (!isFlashOn) {
			if (camera == null || cameraParams == null) {
				return;
			}
			cameraParams = camera.getParameters();
			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(cameraParams);
			camera.startPreview();
			isFlashOn = true;
		}
	}

	// Turn Flash Off
	private void turnOffFlash() {
		// Counterpart of turnOnFlash: sets the flash mode off, stops the preview and clears the
		// flag, but only while the flag says on and the camera is open.
		if (isFlashOn) {
			if (camera == null || cameraParams == null) {
				return;
			}
			cameraParams = camera.getParameters();
			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(cameraParams);
			camera.stopPreview();
			isFlashOn = false;
		}
	}


	@Override
	protected void onDestroy() {
		// Goes through the back-press path, which removes the colour and flash callbacks and stops
		// the music, but shows no ad and does not finish; the player is then released.
		onBackPressed();
		mediaPlayer.release();
		super.onDestroy();
	}

	protected void music_dialog() {
		// Lists MusicList.getMainList() through MusicListAdapter in a dialog with no title bar.
		localDialog = new Dialog(this);
		localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		localDialog.setContentView(R.layout.music_dialog);
		
		ArrayList<MusicList> mainList = MusicList.getMainList();
		MusicListAdapter adapter = new MusicListAdapter(this, mainList);
		music_List = (ListView) localDialog.findViewById(R.id.music_lst);
		music_List.setAdapter(adapter);
		music_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				try {
					
					// On a playing player, stop and release run, and then reset throws
					// IllegalStateException; the catch below builds the player for the chosen row.
					// When nothing is playing, nothing throws and the current sound stays.
					if (mediaPlayer.isPlaying()) {
				            mediaPlayer.stop();
				            mediaPlayer.release();
				            mediaPlayer.reset();
				        }
					
 
				} catch (Exception e) {
					// The row position picks the sound from music_ID, so row 3 plays sound4. The
					// new player loops on the music stream and is already prepared by create.
					mediaPlayer = MediaPlayer.create(getApplicationContext(),music_ID[position]);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					// Set volume to max
					mediaPlayer.setVolume(255, 255);
					// Set play-loop infinite
					mediaPlayer.setLooping(true);

					try {
						mediaPlayer.prepare();
					} catch (IllegalStateException | IOException e2) {
						e.printStackTrace();
					}
	              mediaPlayer.start();
				}
				// The dialog closes after any tap, whether or not the sound changed.
				localDialog.dismiss();
			}
		});
		localDialog.show();
	}

	// Shared Preferences listener
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Ignores key and rereads name_size whatever changed; when it is absent, size takes the
		// current blinkDelay.
		size = mPreferences.getInt("name_size",blinkDelay);
	}

	private void getCamera() {
		// Opens the default camera only when none is held, so the onResume call that follows
		// onCreate does not open it twice. A RuntimeException from a busy or missing camera leaves
		// camera null.
		if (camera == null) {
			try {
				camera = Camera.open();
				cameraParams = camera.getParameters();
			} catch (RuntimeException e) {
				e.toString();
			}
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// With camera set to null, turnOnFlash and turnOffFlash return early until getCamera opens
		// it again; cameraParams keeps the old object.
		if (camera != null)
			camera.release();
		camera = null;
	}
	@Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera released in onStop.
        getCamera();
        // Runs on every resume, so the banner and the interstitial load again each time the screen
        // returns.
        AdMobConsent();
    }
	private void AdMobConsent() {
		// When REMOVE_ADS is set, no ad loads and the ad layout is hidden.
		if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
			// Offline, the ad area is hidden and nothing loads. EEA users get ads only once
			// consent has been recorded; until then the consent process starts.
			if (NewsMarathonClass.isOnline(DisplayActivity.this)) {
				if (FastSave.getInstance().getBoolean("EEA_USER")) {
					if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
						LoadAd();
					} else {
						NewsMarathonClass.DoConsentProcess(this, display_activity);
					}
				} else {
					LoadAd();
				}
			} else {
				rel_ad_layout = (RelativeLayout)findViewById(R.id.ad_layout);
			    rel_ad_layout.setVisibility(View.GONE);
			}
		}else{
			rel_ad_layout = (RelativeLayout)findViewById(R.id.ad_layout);
		    rel_ad_layout.setVisibility(View.GONE);
		}
	}
	
	private void LoadAd() {
		Bundle extras = new Bundle();
		// npa set to 1 asks AdMob for non-personalised ads, and the extras are attached only when
		// SHOW_NON_PERSONALIZE_ADS is set.
		extras.putString("npa", "1");
		if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
			 banner_adRequest  = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
			 interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		} else {
			banner_adRequest = new AdRequest.Builder().build();
			interstitial_adRequest = new AdRequest.Builder().build();
		}
		ad_mob_banner_view = (AdView) findViewById(R.id.banner_ad);
		ad_mob_banner_view.loadAd(banner_adRequest);

		// Its listener finishes the activity when the ad closes, which completes the exit started
		// by onBackPressed.
		ad_mob_interstitial = new InterstitialAd(this);
		ad_mob_interstitial.setAdUnitId(NewsMarathonHelper.ad_mob_interstitial_id);
		ad_mob_interstitial.loadAd(interstitial_adRequest);
		ad_mob_interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();

			}
		
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				BackScreen();
			}
		});
		
	}

	@Override
	public void onBackPressed() {
        // Removes every loop before the media stop; r is removed from handler1 alone, since it
        // reposts itself there after its first run.
        try{
			if(handler_n !=null)
		      handler_n.removeCallbacks(n);
	
		       handler1.removeCallbacks(r);
		       handler.removeCallbacks(flashlightRunnable);
		   
			// If isPlaying or stop throws IllegalStateException on a player in the wrong state,
			// the catch lets the exit continue.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
		}catch (IllegalStateException e) {
			e.printStackTrace();
		}
		// From onDestroy (rotation, or the system ending the screen) the user is not leaving.
		if (isDestroyed())
			return;
		// With ads on, finishing waits for the interstitial to close, or happens at once when none
		// is loaded.
		if (!FastSave.getInstance().getBoolean("REMOVE_ADS")){
			ShowInterstitialAd();
		}else{
		    BackScreen();
		}
	}
	
	private void ShowInterstitialAd(){
		// Null when LoadAd has not run, for example offline or before EEA consent; the activity
		// then finishes at once.
		if (ad_mob_interstitial != null) {
			 if (ad_mob_interstitial.isLoaded()) {
				 ad_mob_interstitial.show();
			    } else {
			    	BackScreen(); 
			    }
		   }else{
			   BackScreen();
	   }
	}
	
	protected void BackScreen() {
		// Both the back path and the interstitial's close listener end the activity here.
		finish();
	}
}
