package cn.jzvd;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.video.VideoSize;
import com.yz.base.util.SpUtil;

import java.io.File;

/**
 * The app's media kernel for the Jzvd players, on ExoPlayer. The player lives on the main looper
 * (ExoPlayer decodes on its own threads) and reports its states back to the Jzvd view.
 */
public class JZMediaExo extends JZMediaInterface implements Player.Listener {

    /** Played videos are kept here (in the cache dir, which Settings' 清除缓存 counts and clears). */
    private static SimpleCache sCache;
    private static File sCacheDir;

    private ExoPlayer mExoPlayer;
    /** Sends buffering progress to the view while the player is loading. */
    private final Runnable mBufferUpdate = new Runnable() {
        @Override
        public void run() {
            if (mExoPlayer != null) {
                jzvd.setBufferProgress(mExoPlayer.getBufferedPercentage());
                handler.postDelayed(this, 300);
            }
        }
    };
    private boolean isPreparing = true;

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void start() {
        if (mExoPlayer != null) mExoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void prepare() {
        releasePlayer();
        isPreparing = true;
        ExoPlayer.Builder builder = new ExoPlayer.Builder(jzvd.getContext());
        // Settings' 边播边存: the video's data is saved in the cache as it plays, and read from there again.
        if (SpUtil.getSp("setting").getBoolean("isSave", true)) {
            CacheDataSource.Factory cached = new CacheDataSource.Factory()
                    .setCache(cache(jzvd.getContext().getApplicationContext()))
                    .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(jzvd.getContext()))
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
            builder.setMediaSourceFactory(new DefaultMediaSourceFactory(cached));
        }
        mExoPlayer = builder.build();
        mExoPlayer.addListener(this);
        mExoPlayer.setRepeatMode(jzvd.jzDataSource.looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        mExoPlayer.setMediaItem(MediaItem.fromUri(String.valueOf(jzvd.jzDataSource.getCurrentUrl())));
        if (SAVED_SURFACE != null) mExoPlayer.setVideoSurface(new Surface(SAVED_SURFACE));
        mExoPlayer.prepare();
        mExoPlayer.setPlayWhenReady(true);
        handler.post(mBufferUpdate);
    }

    /** The app's one video cache, made again if the app's cache dir is another one. */
    private static synchronized SimpleCache cache(Context context) {
        File dir = new File(context.getCacheDir(), "video");
        if (!dir.equals(sCacheDir)) {
            if (sCache != null) sCache.release();
            sCache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(512L * 1024 * 1024), new StandaloneDatabaseProvider(context));
            sCacheDir = dir;
        }
        return sCache;
    }

    @Override
    public void pause() {
        if (mExoPlayer != null) mExoPlayer.setPlayWhenReady(false);
    }

    @Override
    public boolean isPlaying() {
        return mExoPlayer != null && mExoPlayer.getPlayWhenReady();
    }

    @Override
    public void seekTo(long time) {
        if (mExoPlayer != null && time >= 0) {
            mExoPlayer.seekTo(time);
        }
    }

    /** Gives up the player and the view's surface, so that the next player's surface prepares it again. */
    @Override
    public void release() {
        releasePlayer();
        SAVED_SURFACE = null;
    }

    /** Tears down the ExoPlayer alone; prepare() keeps the surface for the new one. */
    private void releasePlayer() {
        handler.removeCallbacks(mBufferUpdate);
        if (mExoPlayer != null) {
            mExoPlayer.removeListener(this);
            mExoPlayer.release();
            mExoPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mExoPlayer != null ? mExoPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mExoPlayer != null ? Math.max(0, mExoPlayer.getDuration()) : 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mExoPlayer != null) mExoPlayer.setVolume(leftVolume);
    }

    @Override
    public void setSpeed(float speed) {
        if (mExoPlayer != null) mExoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
    }

    @Override
    public void setSurface(Surface surface) {
        if (mExoPlayer != null) mExoPlayer.setVideoSurface(surface);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_READY) {
            if (isPreparing) {
                isPreparing = false;
                jzvd.onPrepared();
            }
        } else if (playbackState == Player.STATE_ENDED) {
            jzvd.onAutoCompletion();
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        if (!isLoading) handler.removeCallbacks(mBufferUpdate);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        jzvd.onError(1000, error.errorCode);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK) jzvd.onSeekComplete();
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        jzvd.onVideoSizeChanged((int) (videoSize.width * videoSize.pixelWidthHeightRatio), videoSize.height);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
