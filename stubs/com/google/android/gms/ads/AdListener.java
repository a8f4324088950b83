// Stand-in for the Google Mobile Ads SDK, which no registry reached here serves: no ad network is used.
package com.google.android.gms.ads;

/** Told when an interstitial closes. */
public abstract class AdListener {
	public void onAdClosed() {
	}
}
