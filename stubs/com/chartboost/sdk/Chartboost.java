/* Stand-in for the Chartboost ads SDK (ad service, served by no registry): caching completes on the
 * main looper; a shown ad is a plain dialog, and its dismissal tells the delegate. */
package com.chartboost.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError.CBImpressionError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	public enum CBFramework { CBFrameworkAir }

	private static final String MORE_APPS = "More Apps";
	/** Only tests turn this on: each cache then fails. */
	public static boolean noFill;
	private static Activity activity;
	private static ChartboostDelegate delegate;
	private static final Set<String> cached = new HashSet<String>();
	private static Dialog showing;

	public static void startWithAppId(Activity started, String appId, String appSignature) {
		activity = started;
	}

	/**
	 * setFramework, setImpressionsUseActivities and setLoggingLevel ignore their arguments in this
	 * stub, unlike Chartboost, which applies these settings.
	 */
	public static void setFramework(CBFramework framework) {
	}

	public static void setImpressionsUseActivities(boolean use) {
	}

	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void onCreate(Activity host) {
	}

	public static void onStart(Activity host) {
	}

	public static void onResume(Activity host) {
	}

	public static void onPause(Activity host) {
	}

	public static void onStop(Activity host) {
	}

	public static void onDestroy(Activity host) {
		activity = null;
		delegate = null;
		showing = null;
		cached.clear();
	}

	/** Closes the ad that shows, if one does. */
	public static boolean onBackPressed() {
		if (showing == null) {
			return false;
		}
		showing.dismiss();
		return true;
	}

	public static void cacheInterstitial(String location) {
		cache("Interstitial", location);
	}

	public static void cacheMoreApps(String location) {
		cache(MORE_APPS, location);
	}

	public static boolean hasInterstitial(String location) {
		return cached.contains("Interstitial" + location);
	}

	public static boolean hasMoreApps(String location) {
		return cached.contains(MORE_APPS + location);
	}

	public static void showInterstitial(String location) {
		show("Interstitial", location);
	}

	public static void showMoreApps(String location) {
		show(MORE_APPS, location);
	}

	private static void cache(String ad, String location) {
		if (activity == null) {
			return; // not started
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!noFill) {
				cached.add(ad + location);
			} else if (ad.equals(MORE_APPS)) {
				delegate.didFailToLoadMoreApps(location, CBImpressionError.NO_AD_FOUND);
			} else {
				delegate.didFailToLoadInterstitial(location, CBImpressionError.NO_AD_FOUND);
			}
		});
	}

	private static void show(String ad, String location) {
		// A location with no cached ad shows nothing here, because an ad shows only when its key
		// can be taken out of the cached set.
		if (!cached.remove(ad + location)) {
			return;
		}
		View placeholder = new View(activity);
		placeholder.setMinimumHeight(400);
		placeholder.setBackgroundColor(ad.equals(MORE_APPS) ? 0xFF1565C0 : 0xFFEF6C00);
		showing = new AlertDialog.Builder(activity).setMessage("Chartboost " + ad).setView(placeholder)
				.setOnDismissListener(dialog -> {
					showing = null;
					if (ad.equals(MORE_APPS)) {
						delegate.didDismissMoreApps(location);
					} else {
						delegate.didDismissInterstitial(location);
					}
				}).show();
	}
}
