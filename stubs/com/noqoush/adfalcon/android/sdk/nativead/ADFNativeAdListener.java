// Stand-in for the ad SDK, an ad service that is not to be had here: what it tells a native
// ad's listener.
package com.noqoush.adfalcon.android.sdk.nativead;

import android.view.View;

import com.noqoush.adfalcon.android.sdk.constant.ADFErrorCode;

import java.util.Hashtable;

public interface ADFNativeAdListener {
    boolean handleCustomAction(String action);

    void onDismissAdScreen(ADFNativeAd ad);

    void onFail(ADFNativeAd ad, ADFErrorCode errorCode, String message);

    void onLeaveApplication();

    void onLoadAd(ADFNativeAd ad);

    void onPresentAdScreen(ADFNativeAd ad);

    void renderExtraData(View view, Hashtable extraData);
}
