/*
 * Main compass screen. Orientation sensor readings rotate the compass image and are compared with
 * targetDegree, a static value that the saved-degree list can also set. The gap is shown in green
 * or red, or in cyan with an optional beep on an exact match. At start loadPreferences reads the
 * sound flag, builds hash strings in initStrings and checks for an orientation sensor. A
 * package-name hash mismatch calls raiseNullError at once, and a key mismatch starts the timer
 * that calls it after 1000 ticks.
 */
package com.Valrolio.sunpositionbycompass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SunPositionByCompass extends Activity implements SensorEventListener {
	/**
	 * Last angle applied to the compass image. It is the start angle of the next animation, so
	 * each turn continues from where the previous one ended.
	 */
	private float currentRotation = 0f;
	private SensorManager sensorManager;
	private TextView versionText;
	/**
	 * Static so SlistItemClickListener can set it from the list screen. onSensorChanged and
	 * rotateNorthImage read it.
	 */
	public static float targetDegree = 0f;
	private ImageView compassImage;
	private Dialog aboutDialog;
	private AdView adView;
	InterstitialAd interstitialAd;
	/**
	 * Static and assigned in onCreate. rotateNorthImage turns it to targetDegree.
	 */
	public static ImageView northImage;
	private TimerTask timerTask;
	private Timer timer = new Timer();
	private TextView degreeValueText;
	private float difference;
	private ImageView degreeImage;
	private String youtubeText;
	private String twitterText;
	private String kidsUrl;
	private String paintText;
	private String versionName = "";
	private String sensorOkText;
	private String degreeNorthText;
	String packageSuffix;
	String packageTail;
	private String appKeyHash;
	private String expectedKey;
	private String packageHash;
	String packagePrefix;
	private String expectedPackageHash;
	private String nullString;
	private Boolean hasSensor = false;
	private MediaPlayer beepPlayer;
	TextView aboutLabel;
	Context appContext;
	private SharedPreferences prefs = null;
	private String stubText;
	private ArrayList spareList = new ArrayList();
	DegreeDatabase database = new DegreeDatabase(SunPositionByCompass.this);
	private RelativeLayout fromLayout;
	private RelativeLayout checkLayout;
	private String compassProPackage = "com.Valrolio.compasspro";
	private String positionTrackerPackage = "com.Valrolio.compasspositiontracker";
	private String astroTimePackage = "com.Valrolio.astrotimecompass";
	/**
	 * Created on the main thread by the field initializer, so runnables that CompassTimerTask
	 * posts to it run on the main thread.
	 */
	final Handler handler = new Handler();
	/**
	 * Checked on every tick by CompassTickRunnable and cleared after the 1000th tick.
	 */
	Boolean running = true; 
	SharedPreferences.Editor editor;
	/**
	 * Default used when the preference is absent. loadPreferences overwrites it with the stored
	 * value.
	 */
	Boolean soundOn = false;
	RelativeLayout soundLayout;
	RelativeLayout abbLayout;
	RelativeLayout mailLayout;
	RelativeLayout tubeLayout;
	RelativeLayout saveLayout;
	RelativeLayout listLayout;
	private String watchPackage = "com.Valrolio.watchcompass";
	private String solarPackage = "com.Valrolio.solarcompass";
	/**
	 * initStrings appends this to a fixed hex string to form expectedKey.
	 */
	private String hashSalt = "503540012ca52ba70143a441fa8d82e0";
	private String instaText;
	double degreeValue = 0.0;
	float selectedDegree = 0f;
	int tapCount = 0;
	String dateText;
	String timeText;
	
    /**
     * The start and end angles are equal and the duration is 0, so the view jumps straight to the
     * given angle around its centre. Fill-enabled and fill-after keep that angle after the
     * zero-length animation ends.
     */
    void rotateNorthImage(double targetDegree) {
	        RotateAnimation rotateAnimation = new RotateAnimation(
	        		(float)targetDegree,
	        		(float)targetDegree,
	                Animation.RELATIVE_TO_SELF, 0.5f,
	                Animation.RELATIVE_TO_SELF,
	                0.5f);
	        rotateAnimation.setDuration(0);
	        rotateAnimation.setFillEnabled(true);
	        rotateAnimation.setFillAfter(true);
	        northImage.startAnimation(rotateAnimation);
    }
    			
    /**
     * Must run after onCreate has set appContext and soundLayout, since it reads both. initStrings
     * must run before the hash check, because it fills packageHash and expectedPackageHash.
     */
    private void loadPreferences(){
		prefs = appContext.getSharedPreferences("com.Valrolio.sunpositionbycompass", Context.MODE_PRIVATE);
		this.soundOn = prefs.getBoolean("sonof", this.soundOn);
		initStrings();
		// A non-zero compareTo means the two hex strings differ, and raiseNullError then throws
		// immediately.
		if (this.packageHash.compareTo(this.expectedPackageHash)!=0) {
			this.raiseNullError();
		}
		//--- / check sensors
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// The sensor counts as present if the list holds any orientation sensor.
		if (sensorManager.getSensorList(Sensor.TYPE_ORIENTATION).size() > 0) {
			hasSensor = true;
		} else {
			hasSensor = false;
		}
	    if (this.soundOn){
	    	this.soundLayout.setBackgroundResource(R.drawable.soundon);
	    }else {
	    	this.soundLayout.setBackgroundResource(R.drawable.soundoff);		    	
	    }
    }

    @SuppressLint("NewApi")
	private void initStrings(){
		this.youtubeText = getString(R.string.strtub);
		this.twitterText = getString(R.string.strtwit);
		this.kidsUrl = getString(R.string.kidsurl);
		this.paintText = getString(R.string.strpaint);
		this.packagePrefix = "com.Kidshand";
		this.sensorOkText = getString(R.string.ssensok);
		this.packageSuffix = "print.sunpos";
		this.packageTail = "itionbycompass";
		this.degreeNorthText = getString(R.string.degnrth);
		this.stubText = getString(R.string.stubi);
		// The three fixed pieces are joined and hashed. loadPreferences compares the result with
		// the hash of the running package name.
		this.expectedPackageHash = md5Hex(this.packagePrefix + this.packageSuffix + this.packageTail);
    	this.packageHash = md5Hex(this.getPackageName());
		String appCheck = md5Hex(getString(R.string.app_name)+getString(R.string.banner_ad_unit_id)); 
    	// appKeyHash is two 32-character hex digests joined, 64 characters in all. expectedKey is
    	// a fixed 32-character hex string plus hashSalt, also 64 characters.
    	this.appKeyHash = appCheck + md5Hex(appContext.getPackageName());
    	this.expectedKey = "c0d19db8bb584d1621b15caab3c798d4"+this.hashSalt;
    	this.instaText = getString(R.string.strinsta);
    	verifyKey();
    }
    
	/**
	 * Builds and shows a new about dialog on every call. The version text comes from the package
	 * manager. If the lookup fails, the stack trace is printed and the text view keeps its layout
	 * text.
	 */
	final void showAboutDialog() {
		aboutDialog = new Dialog(appContext);
		aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		aboutDialog.setContentView(R.layout.abb);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Drawable colorDrawable = new ColorDrawable(Color.GRAY);
		// Alpha 130 of 255 is about half opaque. The transparent ColorDrawable set just before show
		// replaces this background.
		colorDrawable.setAlpha(130); 
		aboutDialog.getWindow().setBackgroundDrawable(colorDrawable);
		mailLayout = aboutDialog.findViewById(R.id.laymail);
		tubeLayout = aboutDialog.findViewById(R.id.laytube);
		this.checkLayout = aboutDialog.findViewById(R.id.laychk);
		this.versionText = aboutDialog.findViewById(R.id.txtvers);
		this.aboutLabel = aboutDialog.findViewById(R.id.textView2);
		try {
			this.versionName = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
			versionText.setText(this.versionName);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		this.checkLayout.setOnTouchListener(new FourTapTextListener(this));
		this.aboutLabel.setOnTouchListener(new FourTapInfoListener(this));
		mailLayout.setOnTouchListener(new MailButtonTouchListener(this));
		tubeLayout.setOnTouchListener(new TubeTouchListener(this));
		aboutDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		aboutDialog.show();
	}       

	/**
	 * Sets the field to null and then calls getBytes on it, so every call throws
	 * NullPointerException back to its caller.
	 */
	final void raiseNullError(){
		this.nullString = null;
		nullString.getBytes();
	}

    /**
     * A mismatch does not throw here. It starts the 10 ms timer, and CompassTickRunnable calls
     * raiseNullError after 1000 ticks.
     */
    private void verifyKey() {	
		if (this.appKeyHash.compareTo(this.expectedKey) != 0) {
			this.startTimer();
		}
	}
	
	/**
	 * Returns the lowercase hex MD5 of the message's bytes in the platform default charset, always
	 * 32 characters. Returns null if no MD5 provider exists.
	 */
	public String md5Hex (String message) {
	    try {
	        MessageDigest md = MessageDigest.getInstance("MD5");
	        byte[] bytes = md.digest (message.getBytes ()); 
	        StringBuilder hexString = new StringBuilder();
	        for (int i=0; i < bytes.length; i++) {
	        	// Adding 0x100 forces three hex digits, and substring(1,3) keeps the last two. For
	        	// example, byte 0x0A gives "10a" and then "0a", which keeps the leading zero.
	        	hexString.append (Integer.toHexString (0x0100 + (bytes[i] & 0x00FF)).substring(1,3));
	        }                                 
	        return hexString.toString();
	    } catch (NoSuchAlgorithmException e) {
	    }
	    return null;
	}

	int tickCount = 0;
	/**
	 * Runs CompassTimerTask after 10 ms and then every 10 ms. A TimerTask can be scheduled only
	 * once, so each call creates a new task.
	 */
	public void startTimer() {   
	    timerTask = new CompassTimerTask(this);
	    timer.schedule(timerTask, 10, 10);
	}
	
	/**
	 * Uses prefs, so loadPreferences must have run first. commit writes synchronously, and its
	 * boolean result is ignored.
	 */
	public void saveSoundSetting (Boolean setting){
	    	editor = prefs.edit();
	        editor.putBoolean("sonof", setting);
	        editor.commit();
	}
	
	/**
	 * Cancels only the current task; the Timer's thread stays alive. Before startTimer has run,
	 * timerTask is null and nothing happens.
	 */
	public void stopTimer() {
	     if(timerTask != null) {
	          timerTask.cancel();
	     }
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

    @Override  
    @SuppressLint("SimpleDateFormat")
	protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.form1);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.appContext = this;
            degreeText = findViewById(R.id.txtyel);
            degreeValueText = findViewById(R.id.txtvcompadeg); 
            compassImage = findViewById(R.id.comparw);
            northImage = findViewById(R.id.imgnorst);
            degreeImage = findViewById(R.id.laydeg);
            abbLayout = findViewById(R.id.layabb);
            saveLayout = findViewById(R.id.laysave);
            listLayout = findViewById(R.id.laylst);
            fromLayout = findViewById(R.id.layfrom);
            soundLayout = findViewById(R.id.laysound);
            beepPlayer = MediaPlayer.create(appContext, R.raw.beep);
	        this.loadPreferences();
            this.rotateNorthImage(targetDegree);
	        //--- / Ads - Global
			this.adView = this.findViewById(R.id.adView);
			this.adView.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("YOUR_TEST_DEVICE_ID")
					.build();
			this.adView.loadAd(adRequest);
			//--- / admob Int. ads - Global
			MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
	        AdRequest adRequest2 = new AdRequest.Builder()
	        						.build();
	        interstitialAd.loadAd(adRequest2);
			interstitialAd.setAdListener(new CompassAdListener(this));
		    soundLayout.setOnTouchListener(new SoundTouchListener(this));
		    listLayout.setOnTouchListener(new ListTouchListener(this));
		    saveLayout.setOnTouchListener(new SaveButtonTouchListener(SunPositionByCompass.this));
		    abbLayout.setOnTouchListener(new AbbButtonTouchListener(SunPositionByCompass.this));
		    degreeImage.setOnTouchListener(new CompassTouchListener(SunPositionByCompass.this));
    }
    
    /**
     * Unregisters so readings stop while the screen is hidden. onResume registers the listener
     * again.
     */
    @Override
    protected void onPause() {
            super.onPause();
            sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
            super.onResume();
            // SENSOR_DELAY_GAME gives frequent updates for the moving image. The north image is
            // set again because targetDegree may have changed while the list screen was open.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
            this.rotateNorthImage(targetDegree);
    }

    @Override
    protected void onDestroy() {
            super.onDestroy();
            if (beepPlayer != null) {
            	beepPlayer.release();
            }
    }

	public static TextView degreeText;
    @Override
    public void onSensorChanged(SensorEvent event) {
            // values[0] is the azimuth in degrees. Rounding to a whole number lets the exact-match
            // test below succeed for whole-number targets.
            float degree = Math.round(event.values[0]);
            // The image turns against the heading, from the previous angle to -degree, over 210
            // ms.
            RotateAnimation ra = new RotateAnimation(currentRotation, -degree,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            ra.setDuration(210);
            ra.setFillAfter(true);
            compassImage.startAnimation(ra);
            currentRotation = -degree;
            // Worked example: a heading of 90 gives |90 - 360| = 270. With targetDegree 270 the
            // difference is 0, the match case. With 250 it is +20, and with 300 it is -30. A
            // heading of 0 gives 360.
            difference = Math.abs(degree - 360) - targetDegree;
            if (difference == 0) {
            	this.degreeValueText.setText(String.valueOf(difference)+"\u00b0"+" "+this.degreeNorthText);
            	fromLayout.setBackgroundResource(R.drawable.from);
            	this.degreeValueText.setTextColor(Color.parseColor("#00D2D2"));
            	if (this.soundOn){
	            	try {
	            		// A stopped MediaPlayer cannot start again without prepare, so a player
	            		// that is still playing is stopped, released and replaced by a new one.
	            		// The new player then plays from the beginning.
	            		if (beepPlayer.isPlaying()) {
		            		beepPlayer.stop();
		            		beepPlayer.release();
		            		beepPlayer = MediaPlayer.create(this.appContext, R.raw.beep);
	            		}
						beepPlayer.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
            	}
             }
             else if (difference > 0){
            	 this.degreeValueText.setTextColor(Color.parseColor("#7FFF00"));
            	 this.degreeValueText.setText("+ "+String.valueOf(difference)+"\u00b0 "+this.degreeNorthText);
            	 fromLayout.setBackgroundResource(R.drawable.from0);
             }
             else if (difference < 0){
            	 this.degreeValueText.setTextColor(Color.parseColor("#DC143C"));
            	 this.degreeValueText.setText(String.valueOf(difference)+"\u00b0"+" "+this.degreeNorthText);
            	 fromLayout.setBackgroundResource(R.drawable.from0);
             }
    }
}
