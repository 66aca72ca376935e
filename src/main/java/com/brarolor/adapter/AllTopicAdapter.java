/*
 * Adapter that shows each Topic as one centred, single-line, end-ellipsized TextView built in
 * code, reused through an AllTopicHolder in its tag, with its text formatted by the topic_format
 * string.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolor.bean.ForumTabOneResult;
import com.brarolor.ui.R;

import java.util.List;

public class AllTopicAdapter extends DbaseAdapter<ForumTabOneResult.Topic> {

	public AllTopicAdapter(List<ForumTabOneResult.Topic> mList, Context context) {
		super(mList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AllTopicHolder holder = null;
		if(convertView == null)
		{
			// No layout is inflated: the TextView is the whole row, so it is the view that carries
			// the holder tag.
			TextView tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine();
			tv.setEllipsize(TextUtils.TruncateAt.END);
			int padding = context.getResources().getDimensionPixelOffset(R.dimen.distance_10);
			tv.setPadding(padding, padding, padding, padding);
			tv.setBackgroundResource(R.drawable.topic_tv_bg);
			holder = new AllTopicHolder();
			holder.tv = tv;
			convertView = tv;
			convertView.setTag(holder);
		}
		else
		{
			holder = (AllTopicHolder) convertView.getTag();
		}
		ForumTabOneResult.Topic item = mList.get(position);
		// topic_format gets the topic name as its only format argument.
		holder.tv.setText(context.getString(R.string.topic_format, item.getTopic_name()));
		return convertView;
	}
	
	class AllTopicHolder
	{
		private TextView tv;
	}
}
