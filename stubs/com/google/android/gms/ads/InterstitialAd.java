// Stand-in for the ad service (com.google.android.gms.ads, not served): an interstitial that shows
// nothing and reports each load as done, with no network.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String id) {}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener != null)
			listener.onAdLoaded();
	}

	public void show() {}
}
