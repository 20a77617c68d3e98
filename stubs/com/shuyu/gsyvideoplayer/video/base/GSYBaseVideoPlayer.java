// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (com.shuyu.gsyvideoplayer.video.base): a video view playing its URL
// through GSYVideoManager's MediaPlayer onto a TextureView, with play states, a cover shown until playback and a
// full-screen window (a full-screen Dialog holding a second player on the same MediaPlayer).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    /**
     * The library's buffering state is never set here, so playback moves only between these
     * values.
     */
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected final TextureView mTextureView;
    protected final FrameLayout mThumbImageViewLayout;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected String mTitle;
    protected VideoAllCallBack mVideoAllCallBack;
    protected boolean mIfCurrentIsFullscreen;
    private Dialog mFullscreenDialog;
    private GSYBaseVideoPlayer mFullscreenPlayer;
    private GSYBaseVideoPlayer mSourcePlayer;
    private Surface mSurface;

    public GSYBaseVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * cacheWithPlay is ignored in this stub, so nothing is cached during playback, unlike the
     * library's proxy cache; the URL goes straight to the MediaPlayer.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        mCurrentState = CURRENT_STATE_NORMAL;
        mThumbImageViewLayout.setVisibility(VISIBLE);
        return true;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setThumbImageView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE ? GONE : VISIBLE);
    }

    /** The player on screen: the full-screen one while it is open. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return mFullscreenPlayer != null ? mFullscreenPlayer : this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void startPlayLogic() {
        if (mUrl == null) {
            return;
        }
        MediaPlayer player = GSYVideoManager.instance().prepare(this);
        try {
            player.setDataSource(mUrl);
        } catch (Exception e) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mUrl, mTitle);
            }
            return;
        }
        player.setOnPreparedListener(mp -> {
            if (mSurface != null) {
                mp.setSurface(mSurface);
            }
            mp.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            // Callbacks here get only the title after the URL. The library also passes the player
            // view as the next argument, so objects holds one element fewer, except in the
            // full-screen enter and quit calls.
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPrepared(mUrl, mTitle);
            }
        });
        player.setOnCompletionListener(mp -> {
            setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onAutoComplete(mUrl, mTitle);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mUrl, mTitle);
            }
            return true;
        });
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle);
        }
        player.prepareAsync();
    }

    public void onVideoPause() {
        MediaPlayer player = GSYVideoManager.instance().getListener() == this ? mediaPlayer() : null;
        if (player != null && mCurrentState == CURRENT_STATE_PLAYING) {
            player.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        MediaPlayer player = GSYVideoManager.instance().getListener() == this ? mediaPlayer() : null;
        if (player != null && mCurrentState == CURRENT_STATE_PAUSE) {
            player.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    private MediaPlayer mediaPlayer() {
        return GSYVideoManager.instance().getMediaPlayer();
    }

    /** GSYVideoManager took the MediaPlayer away from this view. */
    public void onCompletionRelease() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** Opens this video in a full-screen window; the MediaPlayer moves to the window's player. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        full.mIfCurrentIsFullscreen = true;
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mCurrentState = mCurrentState;
        full.mSourcePlayer = this;
        full.setStateAndUi(mCurrentState);
        // actionBar is ignored and the player sits in a full-screen Dialog, whereas the library
        // adds it to the activity's decor view and hides the action bar and status bar as the
        // flags ask.
        int theme = statusBar ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar;
        mFullscreenDialog = new Dialog(context, theme);
        mFullscreenDialog.setContentView(full);
        mFullscreenDialog.setOnDismissListener(d -> quitFullscreen());
        mFullscreenPlayer = full;
        GSYVideoManager manager = GSYVideoManager.instance();
        manager.setFullWindowPlayer(this);
        if (manager.getListener() == this) {
            manager.moveTo(full);
        }
        mFullscreenDialog.show();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** Closes the full-screen window opened from this player. */
    public void clearFullscreen() {
        if (mFullscreenDialog != null) {
            mFullscreenDialog.dismiss();
        }
    }

    private void quitFullscreen() {
        GSYBaseVideoPlayer full = mFullscreenPlayer;
        mFullscreenDialog = null;
        mFullscreenPlayer = null;
        GSYVideoManager manager = GSYVideoManager.instance();
        manager.setFullWindowPlayer(null);
        if (full != null) {
            mCurrentState = full.mCurrentState;
            setStateAndUi(mCurrentState);
            if (manager.getListener() == full) {
                manager.moveTo(this);
            }
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    /** The MediaPlayer now draws on this view. */
    public void attachSurface() {
        MediaPlayer player = GSYVideoManager.instance().getMediaPlayer();
        if (player != null && mSurface != null) {
            player.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        if (GSYVideoManager.instance().getListener() == this) {
            attachSurface();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
