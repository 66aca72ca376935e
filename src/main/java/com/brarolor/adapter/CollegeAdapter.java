/*
 * Binds college courses to rows showing a cover, name, intro, learner count and lesson count. Row
 * views are built once and reused through a holder stored as the view's tag. Clicking a row opens
 * the course detail screen with the course name and id.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.bean.CollegeData;
import com.brarolor.ui.CourseDetailActivity;
import com.brarolor.ui.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CollegeAdapter extends DbaseAdapter<CollegeData.College> implements AdapterView.OnItemClickListener {

	public CollegeAdapter(List<CollegeData.College> mList, Context context) {
		super(mList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OpenClassHolder holder;
		// A view holder is created only for a new view; recycled views reuse the one in their tag,
		// avoiding repeated findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.course_item, parent, false);
			holder = new OpenClassHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (OpenClassHolder) convertView.getTag();
		}
		CollegeData.College item = mList.get(position);
		String url = item.getCover_url();
		// A cover load starts only when the URL is non-empty.
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context).load(url).into(holder.icon);
		}
		holder.name.setText(item.getName());
		holder.info.setText(item.getIntro());

		// Both counts are inserted as format arguments into the course_people and course_time
		// string resources.
		holder.stu.setText(context.getResources().getString(R.string.course_people, item.getLearn_num()));
		holder.time.setText(context.getResources().getString(R.string.course_time, item.getLesson_num()));
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CollegeData.College item = mList.get(position);
		// The detail screen receives the course name as "title" and its id as "id".
		context.startActivity(new Intent(context, CourseDetailActivity.class).putExtra("title", item.getName()).putExtra(
				"id", item.getId()));
	}

	static class OpenClassHolder {
		private ImageView icon;
		private TextView name, info, time, stu;

		public OpenClassHolder(View v) {
			icon = (ImageView) v.findViewById(R.id.course_img);
			name = (TextView) v.findViewById(R.id.course_name);
			info = (TextView) v.findViewById(R.id.course_detail);
			time = (TextView) v.findViewById(R.id.course_total_time);
			stu = (TextView) v.findViewById(R.id.course_total_stu);
		}
	}
}
