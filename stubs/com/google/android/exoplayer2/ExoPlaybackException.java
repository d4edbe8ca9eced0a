// Stand-in for the media player, which is not to be had here: the error it reports.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
}
