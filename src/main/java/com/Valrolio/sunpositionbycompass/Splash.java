/*
 * Start screen that shows a progress bar and starts SplashLoadTask, which advances the bar and
 * then opens the main screen. It also begins loading an interstitial ad, which the task shows if
 * it has loaded by then. The ad listener loads a new one whenever the shown ad is closed.
 */
package com.Valrolio.sunpositionbycompass;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Splash extends Activity {
	ProgressBar progressBar;
	int progress = 0;
	InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.splash_screen);
		progressBar = findViewById(R.id.prgLoading);
		progressBar.setProgress(progress);
		// onPostExecute runs on the main thread after onCreate has returned, so interstitialAd is
		// already assigned when the task reads it.
		new SplashLoadTask(this).execute();
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitialAd.loadAd(new AdRequest.Builder()
								.build());
		interstitialAd.setAdListener(new SplashAdListener(this));
	}
}
