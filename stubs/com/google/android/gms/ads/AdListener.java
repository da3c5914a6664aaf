// Stand-in for the ad service's client library (not rebuilt): only the members this app calls, no network.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
