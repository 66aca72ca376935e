/*
 * Plays one lesson video in a VideoView with standard media controls, getting the stream address
 * for the vid extra from the Polyv client, and posts a finish-lesson request with the class and
 * lesson IDs when playback reaches the end. The extras written by intentTo are the ones initView
 * reads back.
 */
package com.brarolor.ui;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.brarolor.http.ParamsProvider;
import com.brarolor.http.UrlAction;
import com.brarolor.http.VolleyReq;
import com.brarolor.utils.ViewInjection;
import com.easefun.polyvsdk.PolyvSDKClient;

/**
 * 课时视频播放页：标题为课时名，播放该视频 id 的地址，播放到结尾即向服务器报告该课时已学完，返回即关闭。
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
		// The Intent carries vid, title, classId and lessonId as string extras.
		context.startActivity(new Intent(context, VideoPlayActivity.class).putExtra("vid", vid)
				.putExtra("title", title).putExtra("classId", classId).putExtra("lessonId", lessonId));
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		addContentView(R.layout.video_small2);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(PolyvSDKClient.getInstance().getPlayUrl(getIntent().getStringExtra("vid")));
		// The IDs are read from the Intent when playback ends, so a replay that reaches the end
		// posts the request again.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				VolleyReq.post(UrlAction.FinishLesson, ParamsProvider.getFinishLessonParams(
						getIntent().getStringExtra("classId"), getIntent().getStringExtra("lessonId")), null);
			}
		});
		videoView.start();
	}
}
