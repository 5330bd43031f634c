/* Stand-in for the Chartboost ads SDK (ad service, served by no registry): logging levels. */
package com.chartboost.sdk.Libraries;

public class CBLogging {
	public enum Level { ALL }
}
