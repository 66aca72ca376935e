package com.brarolor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brarolor.utils.ViewInjection;
import com.easefun.polyvsdk.PolyvSDKClient;

/**
 * 课时视频播放页：标题为课时名，播放该视频 id 的地址，返回即关闭。
 */
public class VideoPlayActivity extends Title1Activity {
	public enum PlayMode {
		portrait
	}

	public enum PlayType {
		vid
	}

	@ViewInjection(id = R.id.videoview, clickable = "false")
	private VideoView videoView;

	public static void intentTo(Context context, PlayMode playMode, PlayType playType, String vid,
			boolean startNow, String title, String classId, String lessonId) {
		context.startActivity(new Intent(context, VideoPlayActivity.class).putExtra("vid", vid)
				.putExtra("title", title));
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		addContentView(R.layout.video_small2);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(PolyvSDKClient.getInstance().getPlayUrl(getIntent().getStringExtra("vid")));
		videoView.start();
	}
}
