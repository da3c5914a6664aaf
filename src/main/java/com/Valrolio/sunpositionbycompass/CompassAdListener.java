/*
 * Requests a fresh interstitial ad each time the main compass screen's interstitial is closed, so
 * another one is loading for the next time it is shown.
 */
package com.Valrolio.sunpositionbycompass;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class CompassAdListener extends AdListener {
	final SunPositionByCompass compass;

	CompassAdListener(SunPositionByCompass compass) {
		this.compass = compass;
	}

	@Override
	public void onAdClosed() {
		AdRequest adRequest = new AdRequest.Builder().build();
		this.compass.interstitialAd.loadAd(adRequest);
	}
}
