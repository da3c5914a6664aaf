/*
 * Drives the splash screen from a background thread. doInBackground sleeps one second per step and
 * adds 30 to the shared progress value. onPostExecute then runs on the main thread, starts
 * SunPositionByCompass and shows the interstitial if it has loaded.
 */
package com.Valrolio.sunpositionbycompass;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

public class SplashLoadTask extends AsyncTask<Void, Void, Void> {
	final Splash splash;

	public SplashLoadTask(Splash splash) {
		this.splash = splash;
	}

	@Override
	protected void onPreExecute(){}

	protected Void runLoadingLoop(Void... args){
		// The loop ends once progress is at least 100. Progress goes 0, 30, 60, 90, 120, so the
		// loop takes four steps and about four seconds.
		while (this.splash.progress < 100) {
			try {
				Thread.sleep(1000);
				this.splash.progress += 30;
				this.splash.progressBar.setProgress(this.splash.progress);
				if (this.splash.progressBar.getProgress() == 100) {
					this.splash.finish();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	protected void openMainAndShowAd(Void result){
		Intent intent = new Intent(this.splash, SunPositionByCompass.class);
		this.splash.startActivity(intent);
		if (this.splash.interstitialAd.isLoaded()) {
			this.splash.interstitialAd.show();
		} else {
			Log.d("TAG", "The interstitial wasn't loaded yet.");
		}
	}

	@Override
	protected Void doInBackground(Void... args) {
		return this.runLoadingLoop(args);
	}

	@Override
	protected void onPostExecute(Void result) {
		this.openMainAndShowAd(result);
	}
}
