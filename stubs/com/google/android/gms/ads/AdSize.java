/* Stand-in for AdMob ads (ad service, served by no registry): ad sizes. */
package com.google.android.gms.ads;

public class AdSize {
	/** 320x50 dp. */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
