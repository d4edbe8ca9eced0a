// Stand-in for the Mono runtime, which is not to be had here: the interface of a Java peer that
// keeps objects reachable for its managed counterpart.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object reference);

    void monodroidClearReferences();
}
