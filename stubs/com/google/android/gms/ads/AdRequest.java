// Stand-in for the ad service (com.google.android.gms.ads is not served here): see README.
package com.google.android.gms.ads;

/**
 * A request for an ad; the stand-in banner loads nothing.
 */
public final class AdRequest {

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
