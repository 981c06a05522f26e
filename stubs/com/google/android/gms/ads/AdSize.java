// Stand-in for the ad SDK: only the banner size that the activities ask for. No ad is shown.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
