/*
 * Plays one local video. The path arrives as a route field, playback starts in onCreate, pauses in
 * onPause and stops for good in onDestroy.
 */
package co.evterix.feed.activity.trim;

import android.os.Bundle;
import android.widget.VideoView;

import co.evterix.app.activity.base.AppCompactBaseActivity;
import co.evterix.feed.R;

import com.torvador.RouterActivity;
import com.torvador.RouterField;
import com.torvador.TorvaDor;

/**
 * 视频预览：播放发布动态时选中的本地视频
 */
@RouterActivity("video_preview")
public class PreViewActivity extends AppCompactBaseActivity {

    @RouterField("video_path")
    public String mVideoPath = "";

    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        // Has to run before setVideoPath, because mVideoPath is read on the lines that follow.
        TorvaDor.inject(this);

        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setVideoPath(mVideoPath);
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
