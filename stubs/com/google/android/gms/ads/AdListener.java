// Stand-in for the ad service (com.google.android.gms.ads, not served): only what the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {}

	public void onAdFailedToLoad(int reason) {}

	public void onAdOpened() {}
}
