/*
 * Builds the header view shown above a topic's list and fills it from a
 * TopicDetailResult.TopicInfo. The constructor inflates the layout and keeps references to its
 * child views. setData then hides or shows the voice player and the image depending on whether
 * their URLs are empty. It fills the title, creator, content and comment count through TextHelper,
 * using formatted string resources, and loads the image with Picasso. Callers add getHeadView() to
 * their screen and call setData once the topic details arrive.
 */
package com.brarolor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.bean.TopicDetailResult;
import com.brarolor.common.TextHelper;
import com.brarolor.ui.R;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

/**
 * 头部的提示信息
 */
public class TopicListTopView {
	private Context context;
	private View headView;
	
	private TextView topicTitleTv, creatorTv, contentTv, commentNum;
	private ImageView topicImageView;
	private VoiceSeekBarLayout voiceLayout;

	public View getHeadView() {
		return headView;
	}

	public TopicListTopView(Context context) {
		this.context = context;
		// Inflated with a null root and attachToRoot false, so the view has no parent until a
		// caller adds it, and the XML root's layout params are not applied.
		headView = LayoutInflater.from(context).inflate(
				R.layout.topic_list_top, null, false);
		topicTitleTv = (TextView) headView
				.findViewById(R.id.topic_list_top_topic);
		creatorTv = (TextView) headView.findViewById(R.id.topic_list_top_creator);
		contentTv = (TextView) headView.findViewById(R.id.topic_list_top_content);
		topicImageView = (ImageView) headView.findViewById(R.id.topic_list_top_img);
		commentNum = (TextView) headView.findViewById(R.id.topic_list_top_commmen_num);
		voiceLayout = (VoiceSeekBarLayout) headView.findViewById(R.id.topic_voice_layout);
	}

	public void setData(TopicDetailResult.TopicInfo info) {
		// A null info leaves every child view exactly as the layout inflated it.
		if (info != null) {
			String voiceUrl = info.getVoice_url();
			// With no voice URL the player is hidden. Otherwise it gets the URL and the duration
			// text, and its own play button handles the download and playback.
			if (TextUtils.isEmpty(voiceUrl)) {
				voiceLayout.setVisibility(View.GONE);
			} else {
				voiceLayout.setVisibility(View.VISIBLE);
				voiceLayout.setVoiceUrl(voiceUrl);
				voiceLayout.setTimeText(info.getVoice_time_long());
			}
			
			TextHelper.setText(topicTitleTv, context.getString(R.string.topic_,
					info.getTopic_name()));
			TextHelper.setText(creatorTv,
					context.getString(R.string.creator_, info.getCreater()));
			TextHelper.setText(contentTv, info.getContent());
			TextHelper.setText(commentNum, context.getString(R.string.comment_total_, info.getCount()));
			// Declared final so the click listener below can capture the same URL.
			final String path = info.getImg_url();
			if (TextUtils.isEmpty(path)) {
				topicImageView.setVisibility(View.GONE);
			} else {
				topicImageView.setVisibility(View.VISIBLE);
				// The image is as wide as the screen minus the distance_20 dimension; for example,
				// a 1080 px screen with a 40 px dimension gives 1040 px.
				int width = ScreenUtils.getScreenSize(context).x
						- context.getResources().getDimensionPixelOffset(
								R.dimen.distance_20);
				int height = (int) (width * 0f);
				Picasso.with(context).load(path).resize(width, height)
						.centerCrop().placeholder(R.drawable.xiaoka_big_loading)
						.error(R.drawable.xiaoka_big_error).into(topicImageView);
				// Tapping the image opens the same URL in a larger dialog through DialogFactory.
				topicImageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						DialogFactory.showBigImgDailog(context, path);
					}
				});
			}
		}
	}
}
