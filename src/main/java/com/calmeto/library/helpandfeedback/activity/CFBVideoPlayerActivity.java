/*
 * Builds its screen in code rather than from a layout: it takes the user and the video URL from
 * the launching intent, plays the URL in a VideoView, and uses the user for the status bar.
 */
package com.calmeto.library.helpandfeedback.activity;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.calmeto.library.helpandfeedback.bean.UserInfo;

/** Plays the video of a feedback (extra_video_url) with the standard media controls. */
public class CFBVideoPlayerActivity extends MyBaseActivity {

    private UserInfo userInfo;

    @Override
    protected int initLayout() {
        // No layout resource is used; the content view is the VideoView created in initData.
        return 0;
    }

    @Override
    protected void initData() {
        // userInfo is set only here and read in initImmersionBar, so it holds the user only after
        // initData has run.
        userInfo = getIntent().getParcelableExtra("USER_FEED_BACK");
        String url = getIntent().getStringExtra(FeedBackHistorySingleActivity.EXTRA_VIDEO_URL);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        // Without a URL the view stays empty, with only the controls attached.
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    protected void initImmersionBar() {
        setInitImmersionBar(userInfo);
    }
}
