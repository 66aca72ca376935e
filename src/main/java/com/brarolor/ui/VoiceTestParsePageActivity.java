/*
 * Shows one spoken-test result handed over in the intent. The sample sentence, the text recognized
 * from the user's speech and the score come from the serialized VoiceResult in the "obj" extra.
 * When the voice button is clicked, the recording at the "path" extra is replayed through the
 * shared VoicePlayer, and that player is stopped when the screen is destroyed.
 */
package com.brarolor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarolor.bean.VoiceTestResult;
import com.brarolor.utils.ViewInjection;
import com.brarolor.utils.VoicePlayer;

/**
 * 口语评估的解析页面：例句、识别出的文字、得分，以及播放自己的录音。
 */
public class VoiceTestParsePageActivity extends Title1Activity {
	@ViewInjection(id = R.id.sample_text, clickable = "false")
	private TextView sampleTv;
	@ViewInjection(id = R.id.my_text, clickable = "false")
	private TextView myTv;
	@ViewInjection(id = R.id.voice_score_text, clickable = "false")
	private TextView scoreTv;
	@ViewInjection(id = R.id.voice_bt)
	private View voiceBt;
	private String path;

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		addContentView(R.layout.voice_test_parse_layout);
		path = getIntent().getStringExtra("path");
		VoiceTestResult.VoiceResult result = (VoiceTestResult.VoiceResult) getIntent().getSerializableExtra("obj");
		sampleTv.setText(result.getSample());
		myTv.setText(result.getUsertext());
		// Appending "" turns the score into a string, so setText shows the number itself.
		scoreTv.setText(result.getScore() + "");
	}

	public void onClick(View v) {
		if (v.getId() == R.id.voice_bt) {
			VoicePlayer.getInstance().play(this, path);
		}
	}

	@Override
	protected void onDestroy() {
		// The player is shared, so it is stopped here to keep this screen's recording from playing
		// on after the screen has gone.
		VoicePlayer.getInstance().onStop();
		super.onDestroy();
	}
}
