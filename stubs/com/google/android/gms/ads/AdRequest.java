/* Stand-in for AdMob ads (ad service, served by no registry): a load completes on the main looper
 * and tells the listener that is set by then. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class AdRequest {
	/** Only tests turn this on: each load then fails with code 3 (no fill). */
	public static boolean noFill;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

	void load(Supplier<AdListener> listener, Runnable filled) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (noFill) {
				listener.get().onAdFailedToLoad(3);
			} else {
				filled.run();
				listener.get().onAdLoaded();
			}
		});
	}
}
