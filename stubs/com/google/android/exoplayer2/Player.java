// Stand-in for the media player, which is not to be had here: the listener that the service
// implements.
package com.google.android.exoplayer2;

public interface Player {
    interface EventListener {
        void onPlayerError(ExoPlaybackException error);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }
}
