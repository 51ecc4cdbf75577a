// Stand-in for the ad service (com.google.android.gms.ads, not served): only what the app calls.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
