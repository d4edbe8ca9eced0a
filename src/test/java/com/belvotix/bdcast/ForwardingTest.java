/*
 * Installs a recording handler into the stubbed Mono runtime, then drives the service and ad
 * listener wrappers as Android, the player and the ad SDK would, and checks which native each call
 * reached, with which peer and arguments. Every native call appends one entry to calls and returns
 * whatever answer holds at that moment. assertCalled takes entries from the front, so the
 * assertions must follow the order of the calls. Two more tests read the stubbed TypeManager's
 * activation record and check that references added to a peer stay reachable until cleared.
 */
package com.belvotix.bdcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.noqoush.adfalcon.android.sdk.ADFAd;
import com.noqoush.adfalcon.android.sdk.ADFListener;
import com.noqoush.adfalcon.android.sdk.constant.ADFErrorCode;
import com.noqoush.adfalcon.android.sdk.nativead.ADFNativeAd;
import com.noqoush.adfalcon.android.sdk.nativead.ADFNativeAdListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import mono.android.IGCUserPeer;
import mono.android.Runtime;
import mono.android.TypeManager;
import mono.com.noqoush.adfalcon.android.sdk.ADFListenerImplementor;
import mono.com.noqoush.adfalcon.android.sdk.nativead.ADFNativeAdListenerImplementor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Drives the wrappers as Android, the player and the ad SDK do, and checks what reaches the runtime. */
@RunWith(RobolectricTestRunner.class)
public class ForwardingTest {
    /**
     * Each entry is {peer, native name, argument array}, in the order the runtime received them.
     */
    private final List<Object[]> calls = new ArrayList<>();
    /**
     * The value the handler returns for every native call, so it must be set before a call whose
     * Java method hands back the native's result, as onBind and onUnbind do.
     */
    private Object answer;

    @Before
    public void recordCalls() {
        // Runtime.dispatch reads the handler afresh on every call, so installing it here before
        // each test is enough.
        Runtime.handler = (peer, nativeName, arguments) -> {
            calls.add(new Object[] {peer, nativeName, arguments});
            return answer;
        };
    }

    @After
    public void dropHandler() {
        // The handler is static, so it is cleared to keep it from reaching other tests; with none,
        // natives answer null.
        Runtime.handler = null;
    }

    /** Asserts that the next unchecked call reached the given native with the same peer and arguments. */
    private void assertCalled(Object peer, String nativeName, Object... arguments) {
        // Throws IndexOutOfBoundsException when more calls are asserted than were recorded.
        Object[] call = calls.remove(0);
        assertSame(peer, call[0]);
        assertEquals(nativeName, call[1]);
        Object[] got = (Object[]) call[2];
        assertEquals(arguments.length, got.length);
        // Small boxed ints and booleans are cached, so they are the same objects too.
        for (int i = 0; i < arguments.length; i++) {
            assertSame(arguments[i], got[i]);
        }
    }

    @Test
    public void serviceFromTheManifestForwardsItsLifecycle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, StreamingPlayerService.class);
        // The class name comes from the manifest's entry, so this fails with a
        // NullPointerException if the manifest does not declare the service for this intent.
        ResolveInfo resolved = context.getPackageManager().resolveService(intent, 0);
        ServiceController<? extends Service> controller =
                Robolectric.buildService(Class.forName(resolved.serviceInfo.name).asSubclass(Service.class), intent);
        Service service = controller.create().get();
        // create() runs onCreate, the first call to reach the runtime.
        assertCalled(service, "n_onCreate");

        IBinder binder = new Binder();
        // Setting the answer first lets the assertion show that onBind returns the runtime's
        // binder unchanged.
        answer = binder;
        assertSame(binder, service.onBind(intent));
        assertCalled(service, "n_onBind", intent);
        // Autoboxed true is the cached Boolean.TRUE, which onUnbind must unbox and return.
        answer = true;
        assertTrue(service.onUnbind(intent));
        assertCalled(service, "n_onUnbind", intent);
        // destroy() runs onDestroy.
        controller.destroy();
        assertCalled(service, "n_onDestroy");
        // Proves that nothing else reached the runtime during the whole lifecycle.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void audioFocusChangesAreForwarded() {
        // Both changes are made before any assertion, so the checks also prove that the order of
        // calls is kept.
        AudioManager.OnAudioFocusChangeListener listener = new StreamingPlayerService();
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        // The focus constants are small ints whose boxed values are cached, so assertSame holds
        // for them.
        assertCalled(listener, "n_onAudioFocusChange", AudioManager.AUDIOFOCUS_LOSS);
        assertCalled(listener, "n_onAudioFocusChange", AudioManager.AUDIOFOCUS_GAIN);
    }

    @Test
    public void playerEventsAreForwarded() {
        Player.EventListener listener = new StreamingPlayerService();
        ExoPlaybackException error = new ExoPlaybackException();
        listener.onPlayerStateChanged(true, 3);
        listener.onPlayerError(error);
        assertCalled(listener, "n_onPlayerStateChanged", true, 3);
        assertCalled(listener, "n_onPlayerError", error);
    }

    @Test
    public void adCallbacksAreForwarded() {
        ADFListener listener = new ADFListenerImplementor();
        ADFAd ad = new ADFAd();
        ADFErrorCode code = new ADFErrorCode();
        // All five callbacks run first, so the assertions below check their order as well as their
        // arguments.
        listener.onLoadAd(ad);
        listener.onPresentAdScreen(ad);
        listener.onLeaveApplication();
        listener.onDismissAdScreen(ad);
        listener.onError(ad, code, "no fill");
        assertCalled(listener, "n_onLoadAd", ad);
        assertCalled(listener, "n_onPresentAdScreen", ad);
        assertCalled(listener, "n_onLeaveApplication");
        assertCalled(listener, "n_onDismissAdScreen", ad);
        assertCalled(listener, "n_onError", ad, code, "no fill");
    }

    @Test
    public void nativeAdCallbacksAreForwarded() {
        ADFNativeAdListener listener = new ADFNativeAdListenerImplementor();
        ADFNativeAd ad = new ADFNativeAd();
        ADFErrorCode code = new ADFErrorCode();
        listener.onLoadAd(ad);
        listener.onPresentAdScreen(ad);
        listener.onLeaveApplication();
        listener.onDismissAdScreen(ad);
        listener.onFail(ad, code, "timeout");
        assertCalled(listener, "n_onLoadAd", ad);
        assertCalled(listener, "n_onPresentAdScreen", ad);
        assertCalled(listener, "n_onLeaveApplication");
        assertCalled(listener, "n_onDismissAdScreen", ad);
        assertCalled(listener, "n_onFail", ad, code, "timeout");

        // The answer is switched between the two calls, so each return value must come from its
        // own native call and cannot be a fixed value.
        answer = true;
        assertTrue(listener.handleCustomAction("open"));
        answer = false;
        assertFalse(listener.handleCustomAction("close"));
        assertCalled(listener, "n_handleCustomAction", "open");
        assertCalled(listener, "n_handleCustomAction", "close");

        View view = new View(RuntimeEnvironment.getApplication());
        Hashtable<String, String> extraData = new Hashtable<>();
        extraData.put("rating", "4");
        listener.renderExtraData(view, extraData);
        // A null table must reach the runtime as null, not as an empty table.
        listener.renderExtraData(view, null);
        assertCalled(listener, "n_renderExtraData", view, extraData);
        assertCalled(listener, "n_renderExtraData", view, null);
    }

    @Test
    public void onlyTheWrapperItselfActivatesItsManagedType() {
        // Each wrapper's constructor records its managed type name when it is built.
        assertEquals("Ui.Droid.Services.StreamingPlayerService, Ui.Droid",
                TypeManager.activated.get(new StreamingPlayerService()));
        assertEquals("com.noqoush.adfalcon.android.sdk.IADFListenerImplementor, AdFalconSdk",
                TypeManager.activated.get(new ADFListenerImplementor()));
        assertEquals("Com.Noqoush.Adfalcon.Android.Sdk.Nativead.IADFNativeAdListenerImplementor, AdFalconSdk",
                TypeManager.activated.get(new ADFNativeAdListenerImplementor()));
        // An anonymous subclass records nothing, so activation depends on the runtime class being
        // the wrapper itself.
        assertNull(TypeManager.activated.get(new ADFListenerImplementor() { }));
    }

    @Test
    public void referencesStayReachableUntilCleared() throws InterruptedException {
        IGCUserPeer peer = new ADFNativeAdListenerImplementor();
        // Clearing a fresh peer with nothing held must not fail.
        peer.monodroidClearReferences();
        // The object is created in a separate method so that no local of this frame keeps it
        // strongly reachable.
        WeakReference<Object> reference = addReference(peer);
        collect(reference);
        // Still reachable after the collection attempts, so the peer itself must be holding it.
        assertNotNull(reference.get());
        peer.monodroidClearReferences();
        collect(reference);
        // Once cleared, the peer no longer holds it and it can be collected.
        assertNull(reference.get());
    }

    private static WeakReference<Object> addReference(IGCUserPeer peer) {
        Object held = new Object();
        peer.monodroidAddReference(held);
        return new WeakReference<>(held);
    }

    private static void collect(WeakReference<Object> reference) throws InterruptedException {
        // System.gc is only a request, so it is tried up to 20 times, 10 ms apart (about 200 ms at
        // most), stopping early once the reference is cleared.
        for (int i = 0; i < 20 && reference.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
    }
}
