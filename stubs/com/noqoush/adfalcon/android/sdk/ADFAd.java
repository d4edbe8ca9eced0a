// Stand-in for the ad SDK, an ad service that is not to be had here: an ad.
package com.noqoush.adfalcon.android.sdk;

public class ADFAd {
}
