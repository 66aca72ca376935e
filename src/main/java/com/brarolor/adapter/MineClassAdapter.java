/*
 * Shows a user's courses as rows with a cover image, name, intro, learner and lesson counts, and a
 * completion label, and opens CourseDetailActivity for a tapped row. getView inflates
 * my_notcourse_item only when no row is recycled; otherwise it reads the NotCompleteClassHolder
 * back from the view tag. The uid given to the constructor is kept and passed to the detail screen
 * on every click.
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

import com.brarolor.bean.MineClassData;
import com.brarolor.ui.CourseDetailActivity;
import com.brarolor.ui.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MineClassAdapter extends DbaseAdapter<MineClassData.Data> implements AdapterView.OnItemClickListener {
	/**
	 * Set once by the constructor and read only in onItemClick, where it is sent as "hisuid".
	 */
	private String uidStr="";
	public MineClassAdapter(List<MineClassData.Data> mList, Context context,String uid) {
		super(mList, context);
		uidStr=uid;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotCompleteClassHolder holderNot=null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_notcourse_item, parent,false); 
			holderNot = new NotCompleteClassHolder(convertView) ;
			convertView.setTag(holderNot);
		}else{
			holderNot=(NotCompleteClassHolder) convertView.getTag();
		}
		MineClassData.Data item = mList.get(position);
		String url=item.getCover_url();
		// A non-empty URL shows the loading placeholder until the image arrives, and the error
		// image if loading fails.
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context)
			.load(url)
			.placeholder(R.drawable.xiaoka_big_loading)
			.error(R.drawable.xiaoka_big_error)
			.into(holderNot.icon);
		}else{
			// Cancelling the pending load keeps an earlier request for this recycled view from
			// replacing the error image.
			Picasso.with(context).cancelRequest(holderNot.icon);
			holderNot.icon.setImageResource(R.drawable.xiaoka_big_error);
		}
		// Appending "" passes a String even when the name is null, which then shows as "null".
		holderNot.name.setText(item.getName()+"");
		holderNot.info.setText(item.getIntro());
	    // Each count is wrapped in an HTML font tag colored #51B5F3. For example, a learn_num of
	    // 12 renders "12人学过" with only the 12 colored.
	    holderNot.stu.setText(Html.fromHtml("<font color=\"#51B5F3\">"+item.getLearn_num()+"</font>人学过"));
	    holderNot.time.setText(Html.fromHtml("共<font color=\"#51B5F3\">"+item.getLesson_num()+"</font>课时"));
	    if (!TextUtils.isEmpty(item.getState_desc())) {
			// Only a state equal to the stu_c string resource writes "已完成". Other non-empty states
			// clear the text a recycled row may still show.
			if (item.getState_desc().equals(context.getString(R.string.stu_c)))
			{
				holderNot.statue_desc.setText("已完成");
			}else{
				holderNot.statue_desc.setText("");
			}
	    }else{
	    	// A null or empty state also clears the label, so every path sets it on each bind.
	    	holderNot.statue_desc.setText("");
	    }
		return convertView;
	}
	
	/**
	 * Holds the six views of one row, found once when the row is inflated.
	 */
	static class NotCompleteClassHolder {
		private ImageView icon;
		private TextView name;
		private TextView info;
		private TextView time;
		private TextView stu;
		private TextView statue_desc;

		public NotCompleteClassHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.notcourse_img);
			name = (TextView) view.findViewById(R.id.course_name);
			info = (TextView) view.findViewById(R.id.notcourse_detail);
			time = (TextView) view.findViewById(R.id.notcourse_total_time);
			stu= (TextView) view.findViewById(R.id.notcourse_total_stu);
			statue_desc= (TextView)view.findViewById(R.id.statue_desc);

		}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is used directly as an index into mList. The extras carry the course name
		// as "title", its id as "id" and the stored uid as "hisuid".
		MineClassData.Data item = mList.get(position);
		context.startActivity(new Intent(context,CourseDetailActivity.class).putExtra("title",item.getName()).putExtra("id", item.getId())
				.putExtra("hisuid", uidStr));
	}


	
}
