// Stand-in for the ad SDK, an ad service that is not to be had here: an error's code.
package com.noqoush.adfalcon.android.sdk.constant;

public class ADFErrorCode {
}
