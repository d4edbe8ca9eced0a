// Stand-in for the ad SDK, an ad service that is not to be had here: a native ad.
package com.noqoush.adfalcon.android.sdk.nativead;

public class ADFNativeAd {
}
