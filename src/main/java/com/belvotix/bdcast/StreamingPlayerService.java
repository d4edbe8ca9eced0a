/*
 * An Android Service that implements audio-focus and ExoPlayer listener callbacks and sends each
 * one, along with its lifecycle callbacks, straight to a native method implemented by a managed
 * type registered with the Mono runtime. The static block registers that method table before any
 * instance exists, and the constructor then activates the managed peer. The references list keeps
 * objects handed over through IGCUserPeer reachable from Java.
 */
package com.belvotix.bdcast;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

public class StreamingPlayerService extends Service implements IGCUserPeer, AudioManager.OnAudioFocusChangeListener,
        Player.EventListener {
    /**
     * Newline-separated entries, each naming a native method, its JNI signature and the handler
     * that supplies it; the listener entries also name the interface's invoker type.
     */
    public static final String __md_methods;
    /**
     * Holds strong references so the objects stay reachable from Java while this service is alive.
     */
    private ArrayList refList;

    // Registers the managed counterparts of the native callbacks with the Mono runtime
    static {
        __md_methods = "n_onCreate:()V:GetOnCreateHandler\nn_onBind:(Landroid/content/Intent;)Landroid/os/IBinder;:GetOnBind_Landroid_content_Intent_Handler\nn_onUnbind:(Landroid/content/Intent;)Z:GetOnUnbind_Landroid_content_Intent_Handler\nn_onDestroy:()V:GetOnDestroyHandler\nn_onAudioFocusChange:(I)V:GetOnAudioFocusChange_IHandler:Android.Media.AudioManager/IOnAudioFocusChangeListenerInvoker, Mono.Android, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null\nn_onPlayerError:(Lcom/google/android/exoplayer2/ExoPlaybackException;)V:GetOnPlayerError_Lcom_google_android_exoplayer2_ExoPlaybackException_Handler:Com.Google.Android.Exoplayer2.IPlayerEventListenerInvoker, ExoPlayer.Core\nn_onPlayerStateChanged:(ZI)V:GetOnPlayerStateChanged_ZIHandler:Com.Google.Android.Exoplayer2.IPlayerEventListenerInvoker, ExoPlayer.Core\n";
        // Runs once at class initialisation, so the native methods are bound before any
        // constructor or callback can call them.
        mono.android.Runtime.register("Ui.Droid.Services.StreamingPlayerService, Ui.Droid",
                StreamingPlayerService.class, __md_methods);
    }

    public StreamingPlayerService() {
        // Only activate the managed peer for this exact type, not for subclasses
        if (getClass() == StreamingPlayerService.class) {
            // The empty signature and empty argument array pass no constructor arguments to the
            // managed side.
            TypeManager.Activate("Ui.Droid.Services.StreamingPlayerService, Ui.Droid", "", this, new Object[0]);
        }
    }

    @Override
    public void monodroidAddReference(Object reference) {
        // Allocated only on the first add, so a peer that never receives a reference carries no
        // list.
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(reference);
    }

    @Override
    public void monodroidClearReferences() {
        if (refList != null) {
            // Empties the list but keeps it for later adds, and does nothing if no reference was
            // ever added.
            refList.clear();
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // This and each callback below pass their arguments unchanged to the matching native
        // method and return its result, with no handling on the Java side.
        n_onAudioFocusChange(focusChange);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder given to clients comes entirely from the managed implementation.
        return n_onBind(intent);
    }

    @Override
    public void onCreate() {
        n_onCreate();
    }

    @Override
    public void onDestroy() {
        n_onDestroy();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        n_onPlayerError(error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        n_onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The native result is returned to Android, which uses it to decide whether onRebind is
        // called later.
        return n_onUnbind(intent);
    }

    /**
     * Bound through the handlers listed in __md_methods during the static block.
     */
    private native void n_onAudioFocusChange(int focusChange);

    private native IBinder n_onBind(Intent intent);

    private native void n_onCreate();

    private native void n_onDestroy();

    private native void n_onPlayerError(ExoPlaybackException error);

    private native void n_onPlayerStateChanged(boolean playWhenReady, int playbackState);

    private native boolean n_onUnbind(Intent intent);
}
