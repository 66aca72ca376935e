/*
 * Binds system messages to my_msg_item rows, setting the sender name, date and content through
 * TextHelper on views cached in a MyMessageItemHodler tag.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.bean.SystemMsgResult;
import com.brarolor.common.TextHelper;
import com.brarolor.ui.R;

import java.util.List;

/**
 * 我的消息适配器
 * 
 */
public class SystemMessageAdapter extends DbaseAdapter<SystemMsgResult.SystemMsg> implements AdapterView.OnItemClickListener {

	public SystemMessageAdapter(List<SystemMsgResult.SystemMsg> mList, Context context) {
		super(mList, context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyMessageItemHodler holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_msg_item, parent, false);
			// The holder is built from the freshly inflated row and stored as its tag, so a reused
			// convertView skips findViewById.
			holder = new MyMessageItemHodler(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyMessageItemHodler) convertView.getTag();
		}

		// Each row is filled from the item at its own position; all three texts go through
		// TextHelper.setText rather than directly through the TextView.
		SystemMsgResult.SystemMsg item = mList.get(position);
		TextHelper.setText(holder.name, item.getName());
		TextHelper.setText(holder.time, item.getDate());
		TextHelper.setText(holder.content, item.getContent());
		return convertView;
	}

	class MyMessageItemHodler {
		ImageView icon;
		TextView name;
		TextView time;
		TextView content;

		public MyMessageItemHodler(View v) {
			this.name = (TextView) v.findViewById(R.id.my_msg_user);
			this.time = (TextView) v.findViewById(R.id.my_msg_time);
			this.content = (TextView) v.findViewById(R.id.my_msg_content);
			this.icon = (ImageView) v.findViewById(R.id.my_msg_icon);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
