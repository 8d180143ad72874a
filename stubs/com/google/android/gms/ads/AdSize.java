// Stand-in for the ad service (com.google.android.gms.ads is not served here): see README.
package com.google.android.gms.ads;

/**
 * A banner's size; the stand-in banner is always full width and 50 dp high.
 */
public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
