/* Stand-in for AdMob ads (ad service, served by no registry): a shown ad is a plain dialog, and its
 * dismissal tells the listener that the ad closed. */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class InterstitialAd {
	private final Context context;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		request.load(() -> listener, () -> loaded = true);
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * This shows even when nothing is loaded, whereas AdMob's show then does nothing.
	 */
	public void show() {
		loaded = false;
		View placeholder = new View(context);
		placeholder.setMinimumHeight(400);
		placeholder.setBackgroundColor(0xFF2E7D32);
		new AlertDialog.Builder(context).setMessage("AdMob interstitial").setView(placeholder)
				.setOnDismissListener(dialog -> listener.onAdClosed()).show();
	}
}
