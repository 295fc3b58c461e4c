package call.flash.screen.app.phone.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dravidor.util.DebugFlags;

import java.io.IOException;

/**
 * Plays a looping video on a SurfaceView that fills its width. Playback starts whenever the
 * surface is created, and the player is released when the view detaches.
 */
public class CallInVideoView extends FrameLayout {


    private static final String TAG = CallInVideoView.class.getSimpleName();
    private String videoPath;
    private MediaPlayer mediaPlayer;

    private boolean paused;


    /**
     * Each new surface restarts playback from the beginning. When the surface is destroyed the
     * display is only detached and the player is not stopped.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            startPlayback();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            DebugFlags.info(TAG, "on surface destroy");
            // While detached the player is null, and the catch absorbs the resulting exception.
            try {
                mediaPlayer.setDisplay(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private SurfaceView surfaceView;


    public CallInVideoView(Context context) {
        super(context);
        initView(context);
    }

    public CallInVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CallInVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        surfaceView = new SurfaceView(context);
        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        SurfaceHolder holder = surfaceView.getHolder();
        holder.addCallback(surfaceCallback);
        addView(surfaceView);
        mediaPlayer = new MediaPlayer();
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
    }



    /**
     * Stops only while playing, so calling it again or on an idle player does nothing.
     */
    private void stopPlayback() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            DebugFlags.error(TAG, "stop error" + e);
        }
    }

    /**
     * reset() returns the player to idle from any state so a new data source can be set. While
     * detached the player is null, and the outer catch swallows that. With an empty path the
     * player is reset and left idle.
     */
    private void startPlayback() {
        try {
            mediaPlayer.reset();
            if (!TextUtils.isEmpty(videoPath)) {
                AssetFileDescriptor afd = null;
                // The path is first tried as an asset name. If it is not one, it is passed to the
                // player as a file path or URI.
                try {
                    afd = getContext().getAssets().openFd(videoPath);
                } catch (IOException e) {
                    // not an asset, fall back to a plain path below
                }
                if (afd != null) {
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    // The descriptor may be closed once setDataSource has returned.
                    afd.close();
                } else {
                    mediaPlayer.setDataSource(videoPath);
                }
                mediaPlayer.setDisplay(surfaceView.getHolder());
                mediaPlayer.setLooping(true);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        DebugFlags.debug(TAG, "on vedio prepared");
                        mediaPlayer.start();
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
            DebugFlags.error(TAG, "media error:" + e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again after a detach gets a new player.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once released the player is nulled until the view is attached again, so surface
        // callbacks and resume() in between fail inside their catch blocks.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            DebugFlags.debug(TAG, "release mediaplayer");
        }
    }

    /**
     * Restarts the video from the start rather than continuing where pause() stopped.
     */
    public void resume() {
        paused = false;
        startPlayback();
    }

    public void pause() {
        paused = true;
        stopPlayback();
    }
}
