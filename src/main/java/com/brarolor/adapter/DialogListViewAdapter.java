package com.brarolor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarolor.ui.R;

import java.util.List;

/**
 * PickDialog 的城市列表：每行一个名字。
 */
public class DialogListViewAdapter extends DbaseAdapter<String> {

	public DialogListViewAdapter(Context context, List<String> mList) {
		super(mList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.blend_dialog_list_item, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.blend_dialog_list_item_textview);
		textView.setText(mList.get(position));
		return convertView;
	}
}
