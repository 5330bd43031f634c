/* Stand-in for the Chartboost ads SDK (ad service, served by no registry): why an ad failed. */
package com.chartboost.sdk.Model;

public class CBError {
	public enum CBImpressionError { NO_AD_FOUND }
}
