package com.zenvero.advista.mob.ad.self;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.zenvero.advista.AdvistaCrashHandler;
import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.mob.interfaces.NativeVideoViewListener;

/**
 * Binds the player to the TextureView's surface: a new surface starts loading the current URL, and
 * a destroyed one tears playback down.
 */
class NMPlayerView$1 implements TextureView.SurfaceTextureListener {
    public final NMPlayerView playerView;

    public NMPlayerView$1(NMPlayerView this$0) {
        this.playerView = this$0;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        boolean urlEmpty;
        try {
            int i = NMPlayerView.playState;
            boolean destroyed;
            try {
                destroyed = this.playerView.destroyed;
            } catch (Throwable th) {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
                destroyed = false;
            }
            // A destroyed view never reloads, even if a surface becomes available again.
            if (destroyed) {
                return;
            }
            String videoUrl;
            try {
                videoUrl = this.playerView.videoUrl;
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
                // The error is reported before any player call, so an empty URL leaves the player
                // as it was.
                this.playerView.notifyError(-1);
            } catch (Throwable th) {
                try {
                    AdvistaCrashHandler.reportInstrumentedCatch(th);
                } catch (Throwable th2) {
                    LogUtils.error("NMPlayerView", th2);
                }
            }
            return;
        }
        // Loading continues after a resetState failure; it is abandoned only if reporting that
        // failure also throws.
        try {
            this.playerView.resetState();
        } catch (Throwable th) {
            try {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
            } catch (Throwable th2) {
                LogUtils.error("NMPlayerView", th2);
                return;
            }
        }
        try {
            if (NMPlayerView.getMediaPlayer(this.playerView) == null) {
                return;
            }
            // MediaPlayer accepts setDataSource only in the Idle state, so reset() must come
            // first; it also drops any earlier source.
            NMPlayerView.getMediaPlayer(this.playerView).reset();
            try {
                // The flag is cleared before the new source starts preparing, so it cannot still
                // read true from the previous source.
                this.playerView.prepared = false;
            } catch (Throwable th) {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
            }
            MediaPlayer mediaPlayer = NMPlayerView.getMediaPlayer(this.playerView);
            String dataSource = null;
            try {
                dataSource = this.playerView.videoUrl;
            } catch (Throwable th) {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
            }
            mediaPlayer.setDataSource(dataSource);
            this.playerView.surface = new Surface(surface);
            NMPlayerView.getMediaPlayer(this.playerView).setSurface(this.playerView.surface);
            // prepareAsync returns at once, so listeners are told only that loading has begun.
            NMPlayerView.getMediaPlayer(this.playerView).prepareAsync();
            NMPlayerView.VideoListenerCallback callback = NativeVideoViewListener::onVideoLoading;
            try {
                this.playerView.notifyListener(callback);
            } catch (Throwable th) {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
            }
        } catch (Throwable th) {
            LogUtils.error("NMPlayerView", th);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        boolean z;
        try {
            try {
                int i = NMPlayerView.playState;
                Runnable progressRunnable = this.playerView.progressRunnable;
                // The pending progress task is removed before the player is released, so no queued
                // update runs against a released player.
                if (progressRunnable != null) {
                    this.playerView.removeCallbacks(progressRunnable);
                    this.playerView.progressRunnable = null;
                }
            } catch (Throwable th) {
                try {
                    AdvistaCrashHandler.reportInstrumentedCatch(th);
                } catch (Throwable th1) {
                    AdvistaCrashHandler.reportInstrumentedCatch(th1);
                }
            }
            try {
                this.playerView.releasePlayer();
            } catch (Throwable th) {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
            }
            if (this.playerView.surface != null) {
                this.playerView.surface.release();
                this.playerView.surface = null;
            }
            z = true;
        } catch (Throwable th2) {
            AdvistaCrashHandler.reportInstrumentedCatch(th2);
            z = false;
        }
        return z;
    }

    /**
     * Size changes are ignored; the player keeps rendering to the same surface.
     */
    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
