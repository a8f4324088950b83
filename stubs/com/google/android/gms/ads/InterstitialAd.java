// Stand-in for the Google Mobile Ads SDK, which no registry reached here serves: no ad network is used.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

/** A full-screen ad: shown as a plain "Ad" toast that closes at once. */
public class InterstitialAd {

	private final Context context;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
		loaded = false;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
