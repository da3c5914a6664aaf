/*
 * Loads a fresh interstitial into the splash screen's ad field each time the shown one is closed.
 */
package com.Valrolio.sunpositionbycompass;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class SplashAdListener extends AdListener {
	final Splash splash;

	SplashAdListener(Splash splash) {
		this.splash = splash;
	}

	@Override
	public void onAdClosed() {
		AdRequest adRequest = new AdRequest.Builder().build();
		this.splash.interstitialAd.loadAd(adRequest);
	}
}
