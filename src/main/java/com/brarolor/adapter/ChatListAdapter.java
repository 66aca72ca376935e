/*
 * Adapter for a chat list that picks a receiver or sender row layout from each message's user
 * identity and binds text or voice content, a time label and a portrait. The identity drives both
 * getItemViewType and the layout that is inflated. A row's time label is hidden when its date is
 * near the previous message's date, so binding depends on list order.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolor.bean.ChatMessage;
import com.brarolor.common.TextHelper;
import com.brarolor.ui.R;
import com.brarolor.utils.DateUtils;
import com.brarolor.widget.CircleImageView;
import com.brarolor.widget.VoicePlayView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChatListAdapter extends DbaseAdapter<ChatMessage.ChatMessageItem> {

	private static final String CHAT_TYPE_TXT = "1";
	private static final int MSG_TYPE_RECEIVER = 0;
	private static final int MSG_TYPE_SENDER = 1;
	public ChatListAdapter(List<ChatMessage.ChatMessageItem> mList, Context context) {
		super(mList, context);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		ChatMessage.ChatMessageItem item = mList.get(position);
		// The identity is returned as the view type, so it must be 0 or 1 to fit the two types
		// declared above.
		return item.getUser_identity();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessage.ChatMessageItem item = mList.get(position);
		int type = item.getUser_identity();
		ChatHolder holder = null;
		if (null == convertView) {
			convertView = createViewByMessage(type);
			holder = new ChatHolder();
			// Identity 0 takes the receiver view ids; any other value takes the sender ids.
			if(type == MSG_TYPE_RECEIVER)
			{
				holder.content = (VoicePlayView) convertView.findViewById(R.id.chat_receiver_content);
				holder.time = (TextView) convertView.findViewById(R.id.chat_receiver_time);
				holder.icon = (CircleImageView) convertView.findViewById(R.id.chat_receiver_icon);
				holder.msgType = MSG_TYPE_RECEIVER;
			}
			else
			{
				holder.content = (VoicePlayView) convertView.findViewById(R.id.chat_sender_content);
				holder.time = (TextView) convertView.findViewById(R.id.chat_sender_time);
				holder.icon = (CircleImageView) convertView.findViewById(R.id.chat_sender_icon);
				holder.msgType = MSG_TYPE_SENDER;
			}
			convertView.setTag(holder);
		}
		else
		{
			holder = (ChatHolder) convertView.getTag();
		}
		
		// Chat type "1" is text; any other type is treated as voice and given a playback path.
		// getChat_type must not be null here.
		if(item.getChat_type().equals(CHAT_TYPE_TXT))
		{
			// Clearing the drawables removes a voice icon left over on a recycled row.
			holder.content.setCompoundDrawables(null, null, null, null);
			TextHelper.setText(holder.content, item.getContent());
		}
		else
		{
			Drawable voiceIcon = context.getResources().getDrawable(R.drawable.voice_scale);
			// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
			// intrinsic size.
			voiceIcon.setBounds(0, 0, voiceIcon.getIntrinsicWidth(), voiceIcon.getIntrinsicHeight());
			// Receiver rows carry the icon on the right and sender rows on the left.
			if(type == MSG_TYPE_RECEIVER)
			{
				holder.content.setCompoundDrawables(null, null, voiceIcon, null);
			}
			else
			{
				holder.content.setCompoundDrawables(voiceIcon, null, null, null);
			}
			holder.content.setPath(item.getVoice_url());
		}
		String time = item.getDate();
		// The first row always shows its time because there is no earlier message to compare with.
		if(position == 0)
		{
			holder.time.setVisibility(View.VISIBLE);
			TextHelper.setText(holder.time, time);
		}
		else
		{
			boolean isNear = DateUtils.nearly(time, mList.get(position-1).getDate());
			if(isNear)
			{
				holder.time.setVisibility(View.GONE);
			}
			else
			{
				holder.time.setVisibility(View.VISIBLE);
				TextHelper.setText(holder.time, time);
			}
		}
		String path = item.getPortrait();
		if(!TextUtils.isEmpty(path)){
			Picasso.with(context).load(path)
			.resizeDimen(R.dimen.distance_44, R.dimen.distance_44).centerCrop()
			.error(R.drawable.me).into(holder.icon);
		}
		return convertView;
	}
	
	private View createViewByMessage(int type) {
		// With a null parent, the root's layout params from the XML are not applied.
		return type == MSG_TYPE_RECEIVER ? LayoutInflater.from(context).inflate(R.layout.chat_receiver_layout, null, false)
			:LayoutInflater.from(context).inflate(R.layout.chat_sender_layout, null, false);
	}
	class ChatHolder
	{
		int msgType;
		VoicePlayView content;
		TextView time;
		CircleImageView icon;
	}
}
