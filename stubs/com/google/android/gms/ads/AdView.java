// Stand-in for the ad service's client library (not rebuilt): only the members this app calls, no network.
// A banner that layouts inflate; it shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty here; the library's banner requests and shows an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
