/* Stand-in for the Google Mobile Ads service, which no registry serves: only the members that Quiz calls, no network. */
package com.google.android.gms.ads;

public class LoadAdError {
}
