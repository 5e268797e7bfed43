package com.zenvero.advista.mob.ad.self;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.zenvero.advista.R;
import com.zenvero.advista.mob.interfaces.NativeVideoViewListener;

/**
 * The native video player: plays the video URL on its TextureView's surface and tells its
 * NativeVideoViewListener how the video is doing.
 */
public class NMPlayerView extends FrameLayout {
    private static final long PROGRESS_INTERVAL_MS = 500;

    /** Read by the surface listener; the view keeps its state in its own fields. */
    static int playState;

    boolean destroyed;
    boolean prepared;
    String videoUrl;
    Runnable progressRunnable;
    /** The surface the player draws on, released when the texture is destroyed. */
    Surface surface;
    private MediaPlayer mediaPlayer;
    private NativeVideoViewListener listener;

    /** One call on the listener. */
    public interface VideoListenerCallback {
        void call(NativeVideoViewListener listener);
    }

    public NMPlayerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.advista_nm_player_view, this, true);
        TextureView textureView = findViewById(R.id.advista_video_view);
        textureView.setSurfaceTextureListener(new NMPlayerView$1(this));
    }

    /** The video to play once the surface is available. */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoListener(NativeVideoViewListener listener) {
        this.listener = listener;
    }

    static MediaPlayer getMediaPlayer(NMPlayerView view) {
        return view.mediaPlayer;
    }

    void notifyListener(VideoListenerCallback callback) {
        if (listener != null) {
            callback.call(listener);
        }
    }

    void notifyError(int code) {
        notifyListener(l -> l.onVideoError(code));
    }

    /** Readies a new load: progress updates stop, and a player is made if there is none. */
    void resetState() {
        stopProgress();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this::onPrepared);
            mediaPlayer.setOnErrorListener(this::onError);
        }
    }

    private void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        progressRunnable = this::updateProgress;
        post(progressRunnable);
    }

    private boolean onError(MediaPlayer mp, int what, int extra) {
        stopProgress();
        notifyError(what);
        return true;
    }

    private void updateProgress() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        notifyListener(l -> l.onVideoProgress(position, duration));
        if (mediaPlayer != null && mediaPlayer.isPlaying() && progressRunnable != null) {
            postDelayed(progressRunnable, PROGRESS_INTERVAL_MS);
        } else {
            progressRunnable = null;
        }
    }

    private void stopProgress() {
        if (progressRunnable != null) {
            removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
    }

    void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /** Stops and frees the player for good: a new surface no longer loads the video. */
    public void destroy() {
        destroyed = true;
        stopProgress();
        releasePlayer();
    }
}
