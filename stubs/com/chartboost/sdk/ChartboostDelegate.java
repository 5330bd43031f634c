/* Stand-in for the Chartboost ads SDK (ad service, served by no registry): what it tells the app. */
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public abstract class ChartboostDelegate {
	public void didDismissMoreApps(String location) {
	}

	public void didDismissInterstitial(String location) {
	}

	public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
	}

	public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
	}
}
