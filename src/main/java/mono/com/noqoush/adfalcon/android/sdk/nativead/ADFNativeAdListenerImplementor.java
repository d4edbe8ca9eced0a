/*
 * Bridges the native-ad listener interface from Java to managed code in the Mono runtime, in the
 * same way as the plain ad listener. Loading the class registers seven native callbacks with their
 * managed handlers. Constructing this exact class asks the type manager to create its managed
 * counterpart. Every listener method passes its arguments straight to the matching native method,
 * and handleCustomAction returns the native result to the caller. The reference list holds objects
 * the runtime adds until it clears them.
 */
package mono.com.noqoush.adfalcon.android.sdk.nativead;

public class ADFNativeAdListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.noqoush.adfalcon.android.sdk.nativead.ADFNativeAdListener
{
/** @hide */
	public static final String __md_methods;
	// Registers the native callback table with the Mono runtime
	static {
		// Entries use the colon-separated layout of name, JNI signature, handler getter and
		// invoker type, with the type names in capitalized namespace form that matches the name
		// registered below. Only handleCustomAction has a signature ending in Z, a boolean return,
		// while the other six end in V, a void return.
		__md_methods = 
			"n_handleCustomAction:(Ljava/lang/String;)Z:GetHandleCustomAction_Ljava_lang_String_Handler:Com.Noqoush.Adfalcon.Android.Sdk.Nativead.IADFNativeAdListenerInvoker, AdFalconSdk\n" +
			"n_onDismissAdScreen:(Lcom/noqoush/adfalcon/android/sdk/nativead/ADFNativeAd;)V:GetOnDismissAdScreen_Lcom_noqoush_adfalcon_android_sdk_nativead_ADFNativeAd_Handler:Com.Noqoush.Adfalcon.Android.Sdk.Nativead.IADFNativeAdListenerInvoker, AdFalconSdk\n" +
			"n_onFail:(Lcom/noqoush/adfalcon/android/sdk/nativead/ADFNativeAd;Lcom/noqoush/adfalcon/android/sdk/constant/ADFErrorCode;Ljava/lang/String;)V:GetOnFail_Lcom_noqoush_adfalcon_android_sdk_nativead_ADFNativeAd_Lcom_noqoush_adfalcon_android_sdk_constant_ADFErrorCode_Ljava_lang_String_Handler:Com.Noqoush.Adfalcon.Android.Sdk.Nativead.IADFNativeAdListenerInvoker, AdFalconSdk\n" +
			"n_onLeaveApplication:()V:GetOnLeaveApplicationHandler:Com.Noqoush.Adfalcon.Android.Sdk.Nativead.IADFNativeAdListenerInvoker, AdFalconSdk\n" +
			"n_onLoadAd:(Lcom/noqoush/adfalcon/android/sdk/nativead/ADFNativeAd;)V:GetOnLoadAd_Lcom_noqoush_adfalcon_android_sdk_nativead_ADFNativeAd_Handler:Com.Noqoush.Adfalcon.Android.Sdk.Nativead.IADFNativeAdListenerInvoker, AdFalconSdk\n" +
			"n_onPresentAdScreen:(Lcom/noqoush/adfalcon/android/sdk/nativead/ADFNativeAd;)V:GetOnPresentAdScreen_Lcom_noqoush_adfalcon_android_sdk_nativead_ADFNativeAd_Handler:Com.Noqoush.Adfalcon.Android.Sdk.Nativead.IADFNativeAdListenerInvoker, AdFalconSdk\n" +
			"n_renderExtraData:(Landroid/view/View;Ljava/util/Hashtable;)V:GetRenderExtraData_Landroid_view_View_Ljava_util_Hashtable_Handler:Com.Noqoush.Adfalcon.Android.Sdk.Nativead.IADFNativeAdListenerInvoker, AdFalconSdk\n" +
			"";
		mono.android.Runtime.register ("Com.Noqoush.Adfalcon.Android.Sdk.Nativead.IADFNativeAdListenerImplementor, AdFalconSdk", ADFNativeAdListenerImplementor.class, __md_methods);
	}

	public ADFNativeAdListenerImplementor ()
	{
		super ();
		// A subclass also runs this constructor, but the exact-class check skips activation for
		// it, so only a direct instance triggers activation here.
		if (getClass () == ADFNativeAdListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Noqoush.Adfalcon.Android.Sdk.Nativead.IADFNativeAdListenerImplementor, AdFalconSdk", "", this, new java.lang.Object[] {  });
	}


	public boolean handleCustomAction (java.lang.String action)
	{
		// The boolean comes straight from the native handler, and this method adds no default or
		// fallback of its own.
		return n_handleCustomAction (action);
	}

	private native boolean n_handleCustomAction (java.lang.String action);


	public void onDismissAdScreen (com.noqoush.adfalcon.android.sdk.nativead.ADFNativeAd ad)
	{
		n_onDismissAdScreen (ad);
	}

	private native void n_onDismissAdScreen (com.noqoush.adfalcon.android.sdk.nativead.ADFNativeAd ad);


	public void onFail (com.noqoush.adfalcon.android.sdk.nativead.ADFNativeAd ad, com.noqoush.adfalcon.android.sdk.constant.ADFErrorCode errorCode, java.lang.String message)
	{
		// The failure details are forwarded unchanged, including null values, with no handling on
		// the Java side.
		n_onFail (ad, errorCode, message);
	}

	private native void n_onFail (com.noqoush.adfalcon.android.sdk.nativead.ADFNativeAd ad, com.noqoush.adfalcon.android.sdk.constant.ADFErrorCode errorCode, java.lang.String message);


	public void onLeaveApplication ()
	{
		n_onLeaveApplication ();
	}

	private native void n_onLeaveApplication ();


	public void onLoadAd (com.noqoush.adfalcon.android.sdk.nativead.ADFNativeAd ad)
	{
		n_onLoadAd (ad);
	}

	private native void n_onLoadAd (com.noqoush.adfalcon.android.sdk.nativead.ADFNativeAd ad);


	public void onPresentAdScreen (com.noqoush.adfalcon.android.sdk.nativead.ADFNativeAd ad)
	{
		n_onPresentAdScreen (ad);
	}

	private native void n_onPresentAdScreen (com.noqoush.adfalcon.android.sdk.nativead.ADFNativeAd ad);


	public void renderExtraData (android.view.View view, java.util.Hashtable extraData)
	{
		// The view and the raw Hashtable are passed through as they are, and no keys or values are
		// read or copied here.
		n_renderExtraData (view, extraData);
	}

	private native void n_renderExtraData (android.view.View view, java.util.Hashtable extraData);

	/**
	 * Created on the first add; it grows with each added object and keeps duplicates.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		// The null check makes clearing before any add a no-op, and a cleared list is reused by
		// later adds.
		if (refList != null)
			refList.clear ();
	}
}
