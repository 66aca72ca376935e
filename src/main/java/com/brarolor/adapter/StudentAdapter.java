package com.brarolor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.bean.StudentResult;
import com.brarolor.ui.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 学过某课程的同学：头像和昵称。
 */
public class StudentAdapter extends DbaseAdapter<StudentResult.Student> {

	public StudentAdapter(List<StudentResult.Student> mList, Context context) {
		super(mList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.student_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.stu_icon);
			holder.name = (TextView) convertView.findViewById(R.id.stu_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StudentResult.Student item = mList.get(position);
		if (!TextUtils.isEmpty(item.getAvatar())) {
			Picasso.with(context).load(item.getAvatar()).error(R.drawable.me).into(holder.icon);
		} else {
			Picasso.with(context).cancelRequest(holder.icon);
			holder.icon.setImageResource(R.drawable.me);
		}
		holder.name.setText(item.getUname());
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
