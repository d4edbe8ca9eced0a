// Stand-in for the ad SDK, an ad service that is not to be had here: what it tells an ad's
// listener.
package com.noqoush.adfalcon.android.sdk;

import com.noqoush.adfalcon.android.sdk.constant.ADFErrorCode;

public interface ADFListener {
    void onDismissAdScreen(ADFAd ad);

    void onError(ADFAd ad, ADFErrorCode errorCode, String message);

    void onLeaveApplication();

    void onLoadAd(ADFAd ad);

    void onPresentAdScreen(ADFAd ad);
}
