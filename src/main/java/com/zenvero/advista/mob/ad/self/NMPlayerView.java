/*
 * Plays a video URL on this view's TextureView and reports its state to a NativeVideoViewListener.
 * When the surface becomes available, the view creates or reuses a MediaPlayer, resets it, points
 * it at the URL and the new Surface, and prepares it asynchronously. onPrepared then starts
 * playback and posts updateProgress, which reports the position every 500 ms while the video
 * plays. A destroyed surface stops the progress ticks and frees the player and the Surface. The
 * URL is only read when a surface arrives, so setVideoUrl has to come first, and destroy prevents
 * any later surface from loading.
 */
package com.zenvero.advista.mob.ad.self;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.zenvero.advista.AdvistaCrashHandler;
import com.zenvero.advista.R;
import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.mob.interfaces.NativeVideoViewListener;

/**
 * The native video player: plays the video URL on its TextureView's surface and tells its
 * NativeVideoViewListener how the video is doing.
 */
public class NMPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {
    /**
     * Delay between two onVideoProgress reports while the video is playing.
     */
    private static final long PROGRESS_INTERVAL_MS = 500;

    /**
     * Set only by destroy; onSurfaceTextureAvailable returns early while it is true.
     */
    boolean destroyed;
    /**
     * True from onPrepared until the next load or release; updateProgress reports nothing while it
     * is false.
     */
    boolean prepared;
    String videoUrl;
    /**
     * The updateProgress task that is currently posted, or null when none is; clearing it ends the
     * progress chain.
     */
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
        textureView.setSurfaceTextureListener(this);
    }

    /** The video to play once the surface is available. */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoListener(NativeVideoViewListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null before the first surface has loaded a video and after releasePlayer.
     */
    static MediaPlayer getMediaPlayer(NMPlayerView view) {
        return view.mediaPlayer;
    }

    /**
     * With no listener set, every callback is dropped silently.
     */
    void notifyListener(VideoListenerCallback callback) {
        if (listener != null) {
            callback.call(listener);
        }
    }

    /**
     * onSurfaceTextureAvailable uses code -1 for a missing URL; onError passes MediaPlayer's what
     * code.
     */
    void notifyError(int code) {
        notifyListener(l -> l.onVideoError(code));
    }

    /** Readies a new load: progress updates stop, and a player is made if there is none. */
    void resetState() {
        // Removes any pending tick from the previous playback before the player is reused.
        stopProgress();
        // The player survives between loads; releasePlayer nulls it so that the next load builds a
        // fresh one with both listeners.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this::onPrepared);
            mediaPlayer.setOnErrorListener(this::onError);
        }
    }

    private void onPrepared(MediaPlayer mp) {
        prepared = true;
        // Playback starts as soon as preparation ends, and the first progress tick runs on the
        // next message loop pass.
        mp.start();
        progressRunnable = this::updateProgress;
        post(progressRunnable);
    }

    /**
     * Returning true tells MediaPlayer that the error has been handled.
     */
    private boolean onError(MediaPlayer mp, int what, int extra) {
        stopProgress();
        notifyError(what);
        return true;
    }

    private void updateProgress() {
        // Guards a tick that was already queued when the player was released.
        if (mediaPlayer == null || !prepared) {
            return;
        }
        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        notifyListener(l -> l.onVideoProgress(position, duration));
        // Reposts only while playing; after a pause or the end of the video the chain stops and
        // progressRunnable is cleared.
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

    /**
     * prepared is cleared even when there is no player.
     */
    void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /** Stops and frees the player for good: a new surface no longer loads the video. */
    public void destroy() {
        // Set before the teardown so that a surface arriving later does not load anything.
        destroyed = true;
        stopProgress();
        releasePlayer();
    }

    /*
     * The surface listener binds the player to the TextureView's surface: a new surface starts
     * loading the current URL, and a destroyed one tears playback down.
     */
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Each field read is wrapped so that a Throwable is reported and replaced with a default,
        // and nothing reaches the host app.
        boolean urlEmpty;
        try {
            boolean destroyed;
            try {
                destroyed = this.destroyed;
            } catch (Throwable th) {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
                destroyed = false;
            }
            // A destroyed view ignores new surfaces.
            if (destroyed) {
                return;
            }
            String videoUrl;
            try {
                videoUrl = this.videoUrl;
            } catch (Throwable th) {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
                videoUrl = null;
            }
            urlEmpty = TextUtils.isEmpty(videoUrl);
        } catch (Throwable th) {
            LogUtils.error("NMPlayerView", th);
            return;
        }
        // Nothing to play: report an error instead
        if (urlEmpty) {
            try {
                // -1 tells the listener that there was no URL to play, not that MediaPlayer
                // failed.
                this.notifyError(-1);
            } catch (Throwable th) {
                try {
                    AdvistaCrashHandler.reportInstrumentedCatch(th);
                } catch (Throwable th2) {
                    LogUtils.error("NMPlayerView", th2);
                }
            }
            return;
        }
        try {
            // If resetState throws but the report succeeds, the load goes on, and the null check
            // below stops it when no player exists.
            this.resetState();
        } catch (Throwable th) {
            try {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
            } catch (Throwable th2) {
                LogUtils.error("NMPlayerView", th2);
                return;
            }
        }
        try {
            if (this.mediaPlayer == null) {
                return;
            }
            // reset returns a reused player to the idle state, which is needed before
            // setDataSource can be called again for a new surface.
            this.mediaPlayer.reset();
            try {
                this.prepared = false;
            } catch (Throwable th) {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
            }
            String dataSource = null;
            try {
                dataSource = this.videoUrl;
            } catch (Throwable th) {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
            }
            this.mediaPlayer.setDataSource(dataSource);
            // The Surface is kept so that onSurfaceTextureDestroyed can release it.
            this.surface = new Surface(surface);
            this.mediaPlayer.setSurface(this.surface);
            // Preparation continues in the background and ends in onPrepared or onError; the
            // listener hears onVideoLoading right away.
            this.mediaPlayer.prepareAsync();
            VideoListenerCallback callback = NativeVideoViewListener::onVideoLoading;
            try {
                this.notifyListener(callback);
            } catch (Throwable th) {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
            }
        } catch (Throwable th) {
            // A failure anywhere in the setup is only logged; the listener is not told about an
            // error.
            LogUtils.error("NMPlayerView", th);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        boolean releaseTexture;
        try {
            try {
                    Runnable progressRunnable = this.progressRunnable;
                if (progressRunnable != null) {
                    this.removeCallbacks(progressRunnable);
                    this.progressRunnable = null;
                }
            } catch (Throwable th) {
                try {
                    AdvistaCrashHandler.reportInstrumentedCatch(th);
                } catch (Throwable th1) {
                    AdvistaCrashHandler.reportInstrumentedCatch(th1);
                }
            }
            try {
                // The player is released before the Surface it draws into.
                this.releasePlayer();
            } catch (Throwable th) {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
            }
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
            // Returning true lets the TextureView release the SurfaceTexture; false is returned
            // only when the teardown threw.
            releaseTexture = true;
        } catch (Throwable th2) {
            AdvistaCrashHandler.reportInstrumentedCatch(th2);
            releaseTexture = false;
        }
        return releaseTexture;
    }

    /**
     * Size changes and frame updates need no handling, because the player keeps drawing to the
     * same Surface.
     */
    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
