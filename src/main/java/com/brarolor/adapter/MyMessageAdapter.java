/*
 * Lists chat conversations with sender name, date, a content preview and an avatar, and opens
 * ChatActivity for the tapped one. Rows reuse a MyMessageItemHodler stored in the view tag, so the
 * lookups run once per inflated row. Text fields are filled through TextHelper.setText.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brarolor.bean.MyMessage;
import com.brarolor.common.TextHelper;
import com.brarolor.ui.ChatActivity;
import com.brarolor.ui.R;
import com.brarolor.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyMessageAdapter extends DbaseAdapter<MyMessage.MyMessageItem> implements AdapterView.OnItemClickListener {

	public MyMessageAdapter(List<MyMessage.MyMessageItem> mList, Context context) {
		super(mList, context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyMessageItemHodler holder=null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_msg_item, parent,false); 
			holder = new MyMessageItemHodler(convertView) ;
			convertView.setTag(holder);
		}else{
			holder = (MyMessageItemHodler) convertView.getTag();
		}
		MyMessage.MyMessageItem item  = mList.get(position);
		TextHelper.setText(holder.name, item.getUname());
		TextHelper.setText(holder.time, item.getDate());
		// A chat type of "1" shows the message text; any other type shows the fixed label "[语音]".
		if (item.getChat_type().equals("1")) {
			TextHelper.setText(holder.content, item.getContent());
		}else{
			TextHelper.setText(holder.content,"[语音]");
		}
		String iconUrl = item.getPortrait();
		if (TextUtils.isEmpty(iconUrl)) {
			// With no avatar URL, any pending load for this recycled view is cancelled so it
			// cannot replace the default image.
			Picasso.with(context).cancelRequest(holder.icon);
			holder.icon.setImageResource(R.drawable.me);
		}
		else{
			// The avatar is resized to distance_60 on both sides and center-cropped, with the
			// default image shown if loading fails.
			Picasso.with(context)
			.load(iconUrl)
			.resizeDimen(R.dimen.distance_60, R.dimen.distance_60)
			.centerCrop()
			.error(R.drawable.me)
			.into(holder.icon);
		}
		return convertView;
	}
	
	/**
	 * Caches the four views of one my_msg_item row.
	 */
	class MyMessageItemHodler{
		
		TextView name;
		TextView time;
		TextView content;
		CircleImageView icon;
		public MyMessageItemHodler(View view){
			name = (TextView) view.findViewById(R.id.my_msg_user);
			time = (TextView) view.findViewById(R.id.my_msg_time);
			content = (TextView) view.findViewById(R.id.my_msg_content);
			icon = (CircleImageView)view.findViewById(R.id.my_msg_icon);
			
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyMessage.MyMessageItem item  = mList.get(position);
		// The chat screen gets the sender name as "title" and the uid as "id".
		context.startActivity(new Intent(context,ChatActivity.class).putExtra("title",item.getUname()).putExtra("id", item.getUid()));
		
	}
}
