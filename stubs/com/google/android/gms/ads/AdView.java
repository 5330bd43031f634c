/* Stand-in for AdMob ads (ad service, served by no registry): a banner that draws a solid placeholder. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(0xFF2E7D32);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/**
	 * Needs no ad size or unit ID, unlike AdMob, which throws.
	 */
	public void loadAd(AdRequest request) {
		request.load(() -> listener, () -> { });
	}

	public void destroy() {
	}
}
