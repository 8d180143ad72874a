// Stand-in for the ad service (com.google.android.gms.ads is not served here): see README.
package com.google.android.gms.ads;

/**
 * Told by an AdView when its ad is opened.
 */
public abstract class AdListener {

	public void onAdOpened() {
	}
}
