/*
 * Bridges an ad event listener from Java to managed code in the Mono runtime. Loading the class
 * registers each native n_ method against a managed handler. Creating an instance of this exact
 * class asks the type manager to build its managed counterpart. Each listener callback then hands
 * its arguments, unchanged, to a native method that the runtime routes to managed code, and the
 * reference list keeps added objects reachable until it is cleared.
 */
package mono.com.noqoush.adfalcon.android.sdk;

public class ADFListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.noqoush.adfalcon.android.sdk.ADFListener
{
/** @hide */
	public static final String __md_methods;
	// Registers the native callback table with the Mono runtime
	static {
		// Each newline-terminated entry holds four colon-separated parts: native method name, JNI
		// signature, handler getter name and invoker type name. For example, onLeaveApplication
		// has signature ()V, meaning no arguments and a void return.
		__md_methods = 
			"n_onDismissAdScreen:(Lcom/noqoush/adfalcon/android/sdk/ADFAd;)V:GetOnDismissAdScreen_Lcom_noqoush_adfalcon_android_sdk_ADFAd_Handler:com.noqoush.adfalcon.android.sdk.IADFListenerInvoker, AdFalconSdk\n" +
			"n_onError:(Lcom/noqoush/adfalcon/android/sdk/ADFAd;Lcom/noqoush/adfalcon/android/sdk/constant/ADFErrorCode;Ljava/lang/String;)V:GetOnError_Lcom_noqoush_adfalcon_android_sdk_ADFAd_Lcom_noqoush_adfalcon_android_sdk_constant_ADFErrorCode_Ljava_lang_String_Handler:com.noqoush.adfalcon.android.sdk.IADFListenerInvoker, AdFalconSdk\n" +
			"n_onLeaveApplication:()V:GetOnLeaveApplicationHandler:com.noqoush.adfalcon.android.sdk.IADFListenerInvoker, AdFalconSdk\n" +
			"n_onLoadAd:(Lcom/noqoush/adfalcon/android/sdk/ADFAd;)V:GetOnLoadAd_Lcom_noqoush_adfalcon_android_sdk_ADFAd_Handler:com.noqoush.adfalcon.android.sdk.IADFListenerInvoker, AdFalconSdk\n" +
			"n_onPresentAdScreen:(Lcom/noqoush/adfalcon/android/sdk/ADFAd;)V:GetOnPresentAdScreen_Lcom_noqoush_adfalcon_android_sdk_ADFAd_Handler:com.noqoush.adfalcon.android.sdk.IADFListenerInvoker, AdFalconSdk\n" +
			"";
		mono.android.Runtime.register ("com.noqoush.adfalcon.android.sdk.IADFListenerImplementor, AdFalconSdk", ADFListenerImplementor.class, __md_methods);
	}

	public ADFListenerImplementor ()
	{
		super ();
		// Activation runs only when the runtime class is exactly this one, so a subclass reaching
		// this constructor through super does not also activate a managed object for this base
		// type.
		if (getClass () == ADFListenerImplementor.class)
			mono.android.TypeManager.Activate ("com.noqoush.adfalcon.android.sdk.IADFListenerImplementor, AdFalconSdk", "", this, new java.lang.Object[] {  });
	}


	public void onDismissAdScreen (com.noqoush.adfalcon.android.sdk.ADFAd ad)
	{
		n_onDismissAdScreen (ad);
	}

	private native void n_onDismissAdScreen (com.noqoush.adfalcon.android.sdk.ADFAd ad);


	public void onError (com.noqoush.adfalcon.android.sdk.ADFAd ad, com.noqoush.adfalcon.android.sdk.constant.ADFErrorCode errorCode, java.lang.String message)
	{
		// The ad, error code and message are forwarded as received, including any nulls; this
		// class does not check them.
		n_onError (ad, errorCode, message);
	}

	private native void n_onError (com.noqoush.adfalcon.android.sdk.ADFAd ad, com.noqoush.adfalcon.android.sdk.constant.ADFErrorCode errorCode, java.lang.String message);


	public void onLeaveApplication ()
	{
		n_onLeaveApplication ();
	}

	private native void n_onLeaveApplication ();


	public void onLoadAd (com.noqoush.adfalcon.android.sdk.ADFAd ad)
	{
		n_onLoadAd (ad);
	}

	private native void n_onLoadAd (com.noqoush.adfalcon.android.sdk.ADFAd ad);


	public void onPresentAdScreen (com.noqoush.adfalcon.android.sdk.ADFAd ad)
	{
		n_onPresentAdScreen (ad);
	}

	private native void n_onPresentAdScreen (com.noqoush.adfalcon.android.sdk.ADFAd ad);

	/**
	 * Created only on the first add; duplicates are kept because ArrayList allows them.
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
		// Clearing empties the list but keeps the instance for reuse, and calling this before any
		// add does nothing.
		if (refList != null)
			refList.clear ();
	}
}
