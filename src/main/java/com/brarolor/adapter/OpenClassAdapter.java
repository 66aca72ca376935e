/*
 * Binds each open-class entry to a reused course_item row and opens that class's detail screen on
 * tap. getView inflates a row only when none is free for reuse, and caches its views in an
 * OpenClassHolder stored as the view tag. It then fills the cover, name, intro and two colored
 * counts from the item at that position. onItemClick reads the same list by position, so it acts
 * only once it is registered as the list's item-click listener.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.bean.OpenClassData;
import com.brarolor.ui.CourseDetailActivity;
import com.brarolor.ui.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 公开课适配器
 */
public class OpenClassAdapter extends DbaseAdapter<OpenClassData.OpenClass> implements AdapterView.OnItemClickListener {

	public OpenClassAdapter(List<OpenClassData.OpenClass> mList, Context context) {
		super(mList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OpenClassHolder holder;
		// A null convertView means no row is free for reuse, so the layout is inflated and its
		// views are looked up once; later calls reach them through the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.course_item, parent, false);
			holder = new OpenClassHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (OpenClassHolder) convertView.getTag();
		}
		OpenClassData.OpenClass item = mList.get(position);
		String url = item.getCover_url();
		// With an empty cover URL no load starts, and the image view keeps whatever it showed
		// before.
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context).load(url).placeholder(R.drawable.xiaoka_big_loading).error(R.drawable.xiaoka_big_error)
					.into(holder.icon);
		}
		holder.name.setText(item.getName());
		holder.info.setText(item.getIntro());
		// Only the number sits inside the font tag, so a learn_num of 120 shows "120人学过" with just
		// "120" in color #36abf1.
		holder.stu.setText(Html.fromHtml("<font color=\"#36abf1\">" + item.getLearn_num() + "</font>人学过"));
		holder.time.setText(Html.fromHtml("共<font color=\"#36abf1\">" + item.getLesson_num() + "</font>课时"));

		return convertView;
	}

	static class OpenClassHolder {
		private ImageView icon;
		private TextView name;
		private TextView info;
		private TextView stu;
		private TextView time;

		public OpenClassHolder(View v) {
			this.icon = (ImageView) v.findViewById(R.id.course_img);
			this.name = (TextView) v.findViewById(R.id.course_name);
			this.info = (TextView) v.findViewById(R.id.course_detail);
			this.time = (TextView) v.findViewById(R.id.course_total_time);
			this.stu = (TextView) v.findViewById(R.id.course_total_stu);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OpenClassData.OpenClass item = mList.get(position);
		// The detail screen receives the class name as "title" and its id as "id".
		context.startActivity(new Intent(context, CourseDetailActivity.class).putExtra("title", item.getName()).putExtra("id",
				item.getId()));
	}

}
