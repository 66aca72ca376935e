/*
 * Renders replies under a topic in topic_list_item rows, each with an avatar, name, text, relative
 * time, praise count, optional voice clip and optional picture. Because rows are reused, getView
 * rebinds every click handler on each call, and each handler closes over the current item's
 * values. Praise and reply taps are forwarded to a ListRelpyListener supplied through setListener.
 * Avatar taps open the author's home page, and picture taps open a large-image dialog.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.bean.TopicDetailResult;
import com.brarolor.common.ListRelpyListener;
import com.brarolor.common.TextHelper;
import com.brarolor.common.ToastUtilts;
import com.brarolor.ui.PersonalHomeActivity;
import com.brarolor.ui.R;
import com.brarolor.utils.DateUtils;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.ScreenUtils;
import com.brarolor.widget.CircleImageView;
import com.brarolor.widget.VoicePlayView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 话题详情适配器
 */
public class TopicDetailAdapter extends DbaseAdapter<TopicDetailResult.TopicReplyInfo> {

	/**
	 * Null until setListener is called; each handler checks it at click time, so setting it after
	 * rows are bound still takes effect.
	 */
	private ListRelpyListener listener;

	public TopicDetailAdapter(List<TopicDetailResult.TopicReplyInfo> mList, Context context) {
		super(mList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicReplyHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.topic_list_item, parent, false);
			holder = new TopicReplyHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TopicReplyHolder) convertView.getTag();
		}
		final TopicDetailResult.TopicReplyInfo info = mList.get(position);

		final String uName = info.getUname();

		TextHelper.setText(holder.name, uName);
		TextHelper.setText(holder.content, info.getFeed_content());
		// The publish time passes through DateUtils.getDateString and then friendly_time before
		// display.
		TextHelper.setText(holder.time, DateUtils.friendly_time(DateUtils.getDateString(info.getPublish_time())));
		final String praiseNum = info.getDignum();
		holder.praise.setText(context.getString(R.string.praise_, praiseNum));

		// hasPraise and praiseNum are captured when the row is bound, not when it is clicked.
		final boolean hasPraise = info.isIsdig();
		final String replyId = info.getFeed_id();
		holder.praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasPraise) {
					ToastUtilts.t(R.string.you_have_praise_this);
				} else {
					if (TopicDetailAdapter.this.listener != null) {
						((TextView) v).setText(context.getString(R.string.praise_, Integer.valueOf(praiseNum) + 1));
						TopicDetailAdapter.this.listener.onPraise(replyId);
					}
				}
			}
		});
		holder.reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TopicDetailAdapter.this.listener != null) {
					TopicDetailAdapter.this.listener.onReply(uName, replyId);
				}
			}
		});

		String voicePath = info.getVoice_url();
		// A reply without a clip URL hides the player. Otherwise the duration, the path and the
		// row position (as a tag) are set on the VoicePlayView.
		if (TextUtils.isEmpty(voicePath)) {
			holder.voice.setVisibility(View.GONE);
		} else {
			holder.voice.setTimeText(info.getVoice_time_long());
			holder.voice.setVisibility(View.VISIBLE);
			holder.voice.setPath(voicePath);
			holder.voice.setTag(position);
		}

		String profilePath = info.getAvatar();

		if (TextUtils.isEmpty(profilePath)) {
			// Cancelling first stops a pending avatar load for the row's previous item from
			// replacing the default "me" drawable.
			Picasso.with(context).cancelRequest(holder.profile);
			holder.profile.setImageResource(R.drawable.me);
		} else {
			// Avatars are scaled to distance_40 in both dimensions and decoded as RGB_565, which
			// uses two bytes per pixel instead of four.
			Picasso.with(context).load(profilePath).resizeDimen(R.dimen.distance_40, R.dimen.distance_40).centerInside()
					.config(Bitmap.Config.RGB_565).placeholder(R.drawable.me).error(R.drawable.me).into(holder.profile);
		}
		holder.profile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, PersonalHomeActivity.class).putExtra("title", uName).putExtra("hisuid",
						info.getUid()));
			}
		});

		final String imgPath = info.getImg_url();
		if (TextUtils.isEmpty(imgPath)) {
			holder.img.setVisibility(View.GONE);
		} else {
			holder.img.setVisibility(View.VISIBLE);

			// The width is the screen width minus distance_20, and the height keeps a 16:9 ratio
			// through integer division; a 1080-pixel screen with a 40-pixel offset gives 1040 by
			// 585.
			int width = ScreenUtils.getScreenSize(context).x - context.getResources().getDimensionPixelOffset(R.dimen.distance_20);
			int height = width * 9 / 16;
			Picasso.with(context).load(imgPath).resize(width, height).centerInside().config(Bitmap.Config.RGB_565)
					.placeholder(R.drawable.xiaoka_big_loading).error(R.drawable.xiaoka_big_error).into(holder.img);
			// The tap shows the same image path in a large-image dialog built by DialogFactory.
			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogFactory.showBigImgDailog(context, imgPath);
				}
			});
		}

		return convertView;
	}

	class TopicReplyHolder {
		VoicePlayView voice;
		TextView name;
		TextView content;
		TextView time;
		TextView praise;
		TextView reply;
		CircleImageView profile;
		ImageView img;

		public TopicReplyHolder(View v) {
			this.name = (TextView) v.findViewById(R.id.topic_reply_name);
			this.content = (TextView) v.findViewById(R.id.topic_reply_content);
			this.time = (TextView) v.findViewById(R.id.topic_reply_time);
			this.praise = (TextView) v.findViewById(R.id.topic_reply_praise);
			this.reply = (TextView) v.findViewById(R.id.topic_reply_reply);
			this.voice = (VoicePlayView) v.findViewById(R.id.list_voice_layout);
			this.profile = (CircleImageView) v.findViewById(R.id.topic_reply_profile);
			this.img = (ImageView) v.findViewById(R.id.topic_reply_img);
		}
	}

	/**
	 * Can be called before or after binding, since the handlers read the field only when clicked.
	 */
	public void setListener(ListRelpyListener listener) {
		this.listener = listener;
	}

}
