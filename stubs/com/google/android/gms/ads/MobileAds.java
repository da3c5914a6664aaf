// Stand-in for the ad service's client library (not rebuilt): only the members this app calls, no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	/**
	 * Empty here; the library sets up its ads SDK.
	 */
	public static void initialize(Context context, String applicationId) {
	}
}
