/*
 * Renders the replies to a forum post as topic_list_item rows. Each row has the author name, the
 * content, a relative time, a praise count, an optional voice clip, an avatar and an optional
 * picture. Praise and reply taps are forwarded to a ListRelpyListener set through setListener.
 * Without a listener, the only response to a praise tap is the toast for an already-praised reply.
 * Avatar taps open PersonalHomeActivity for the author, and picture taps show the full image in a
 * dialog. Images load through Picasso at fixed sizes in RGB_565, which uses two bytes per pixel
 * instead of four.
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

import com.brarolor.bean.ForumDetailResult;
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

public class ForumDetailAdapter extends DbaseAdapter<ForumDetailResult.ForumReplyInfo> {

	/**
	 * Receives praise and reply events; it is null until setListener is called.
	 */
	private ListRelpyListener listener;

	public ForumDetailAdapter(List<ForumDetailResult.ForumReplyInfo> mList, Context context) {
		super(mList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicReplyHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.topic_list_item, parent, false);
			holder = new TopicReplyHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TopicReplyHolder) convertView.getTag();
		}
		final ForumDetailResult.ForumReplyInfo info = mList.get(position);
		final String uName = info.getUname();
		TextHelper.setText(holder.name, uName);
		TextHelper.setText(holder.content, info.getContent());
		// The creation time is first formatted by DateUtils.getDateString and then turned into
		// relative wording by friendly_time.
		TextHelper.setText(holder.time,
				DateUtils.friendly_time(DateUtils.getDateString(info
						.getCtime())));
		final String praiseNum = info.getDignum();
		holder.praise.setText(context.getString(R.string.praise_, praiseNum));
		final String replyId = info.getReply_id();
		// Listeners are reassigned on every bind, so a recycled row acts on the reply it now shows
		// and not on the one it showed before.
		holder.praise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An already-praised reply only shows a toast. Otherwise the tapped view's count
				// goes up by one locally, e.g. "12" becomes 13, before the listener is told, so
				// the text changes without a reload.
				if (info.isIsdig()) {
					ToastUtilts.t(R.string.you_have_praise_this);
				} else {
					if (listener != null) {
						((TextView) v).setText(context.getString(
								R.string.praise_,
								Integer.valueOf(praiseNum) + 1));
						listener.onPraise(replyId);
					}
				}
			}
		});
		holder.reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onReply(uName, replyId);
				}
			}
		});
		String voicePath = info.getVoice_url();
		// The voice view is hidden when there is no URL, so a recycled row does not keep an
		// earlier reply's clip.
		if (TextUtils.isEmpty(voicePath)) {
			holder.voice.setVisibility(View.GONE);
		} else {
			holder.voice.setTimeText(info.getVoice_time_long());
			holder.voice.setVisibility(View.VISIBLE);
			holder.voice.setPath(voicePath);
		}
		String profilePath = info.getAvatar();
		// Cancelling the pending Picasso request keeps an earlier load for this recycled view from
		// replacing the default avatar later.
		if (TextUtils.isEmpty(profilePath)) {
			Picasso.with(context).cancelRequest(holder.profile);
			holder.profile.setImageResource(R.drawable.me);
		} else {
			Picasso.with(context).load(profilePath)
					.resizeDimen(R.dimen.distance_40, R.dimen.distance_40)
					.centerInside().config(Bitmap.Config.RGB_565).placeholder(R.drawable.me)
					.error(R.drawable.me).into(holder.profile);
		}
		holder.profile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context,
						PersonalHomeActivity.class).putExtra("title", uName)
						.putExtra("hisuid", info.getUid()));
			}
		});
		final String imgPath = info.getImgurl();
		if (TextUtils.isEmpty(imgPath)) {
			holder.img.setVisibility(View.GONE);
		} else {
			holder.img.setVisibility(View.VISIBLE);
			// The picture spans the screen width minus distance_20, at 16:9; e.g. a 1080-pixel
			// screen with a 40-pixel margin gives 1040 by 585.
			int width = ScreenUtils.getScreenSize(context).x
					- context.getResources().getDimensionPixelOffset(
							R.dimen.distance_20);
			int height = width * 9 / 16;
			Picasso.with(context).load(imgPath).resize(width, height)
					.centerInside().config(Bitmap.Config.RGB_565)
					.placeholder(R.drawable.xiaoka_big_loading)
					.error(R.drawable.xiaoka_big_error).into(holder.img);
			// imgPath is final so the dialog opens this reply's own picture.
			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogFactory.showBigImgDailog(context, imgPath);
				}
			});
		}
		return convertView;
	}

	/**
	 * Caches the child views of one topic_list_item row; one is created per inflated row and
	 * stored in that row's tag.
	 */
	class TopicReplyHolder {
		TextView name;
		TextView content;
		TextView time;
		TextView praise;
		TextView reply;
		VoicePlayView voice;
		CircleImageView profile;
		ImageView img;

		public TopicReplyHolder(View v) {
			name = (TextView) v.findViewById(R.id.topic_reply_name);
			content = (TextView) v.findViewById(R.id.topic_reply_content);
			time = (TextView) v.findViewById(R.id.topic_reply_time);
			praise = (TextView) v.findViewById(R.id.topic_reply_praise);
			reply = (TextView) v.findViewById(R.id.topic_reply_reply);
			voice = (VoicePlayView) v.findViewById(R.id.list_voice_layout);
			profile = (CircleImageView) v
					.findViewById(R.id.topic_reply_profile);
			img = (ImageView) v.findViewById(R.id.topic_reply_img);
		}
	}

	public void setListener(ListRelpyListener listener) {
		this.listener = listener;
	}

}
