package com.zenvero.advista.mob.interfaces;

/** Told how the native video player's video is doing. */
public interface NativeVideoViewListener {
    /** The video has begun to load. */
    void onVideoLoading();

    /** Playback failed; -1 when there is no video URL, otherwise MediaPlayer's error code. */
    void onVideoError(int code);

    /** Playback position and length, in ms, while the video plays. */
    void onVideoProgress(int position, int duration);
}
