/*
 * Lists courses with a cover, name, intro, a learning progress bar with percentage text, and state
 * text, and opens CourseDetailActivity on tap. Rows are recycled through a CompleteClassHolder
 * kept in the view tag, so view lookups run once per inflated row. The uid from the constructor is
 * sent to the detail screen as "hisuid".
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarolor.bean.MineClassData;
import com.brarolor.ui.CourseDetailActivity;
import com.brarolor.ui.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MineNClassAdapter extends DbaseAdapter<MineClassData.Data> implements AdapterView.OnItemClickListener {
	/**
	 * Set once in the constructor and read only in onItemClick.
	 */
	private String uidStr="";
	public MineNClassAdapter(List<MineClassData.Data> mList, Context context,String uid) {
		super(mList, context);
		uidStr=uid;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CompleteClassHolder holder=null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mine_course_item, parent,false); 
			holder = new CompleteClassHolder(convertView) ;
			convertView.setTag(holder);
		}else{
			holder=(CompleteClassHolder) convertView.getTag();
		}
		MineClassData.Data item = mList.get(position);
		String url=item.getCover_url();
		// A non-empty URL shows the loading placeholder while fetching and the error image if the
		// load fails.
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context)
			.load(url)
			.placeholder(R.drawable.xiaoka_big_loading)
			.error(R.drawable.xiaoka_big_error)
			.into(holder.icon);
		}else{
			// Cancelling stops an older request for this recycled view from overwriting the error
			// image set next.
			Picasso.with(context).cancelRequest(holder.icon);
			holder.icon.setImageResource(R.drawable.xiaoka_big_error);
		}
		holder.name.setText(item.getName()+"");
		holder.info.setText(item.getIntro());
		// A null or empty rate empties both the bar and the text. A non-empty rate must be an
		// integer string, or parseInt throws. For example, "45" sets progress 45 and shows
		// "已完成45%".
		if (!TextUtils.isEmpty(item.getLearning_rate())) {
			holder.pbar.setProgress(Integer.parseInt(item.getLearning_rate()));
			holder.par_text.setText("已完成"+item.getLearning_rate()+"%");
		}else{
			holder.pbar.setProgress(0);
			holder.par_text.setText("");
		}
	    // The state text is set on every bind, so a recycled row never keeps another course's
	    // state.
	    holder.stu.setText(item.getState_desc());
		return convertView;
	}
	
	/**
	 * Holds the six views of one mine_course_item row, looked up once per inflation.
	 */
	static class CompleteClassHolder {
		private ImageView icon;
		private TextView name;
		private TextView info;
		private TextView stu;
		private ProgressBar pbar;
		private TextView par_text;

		public CompleteClassHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.course_img);
			name = (TextView) view.findViewById(R.id.course_name_text);
			info = (TextView) view.findViewById(R.id.course_detail);
			stu = (TextView) view.findViewById(R.id.statue_desc);
			pbar= (ProgressBar) view.findViewById(R.id.p_bar);
			par_text= (TextView)view.findViewById(R.id.par_text);

		}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes mList directly. The name goes out as "title", the course id as "id"
		// and the stored uid as "hisuid".
		MineClassData.Data item = mList.get(position);
		context.startActivity(new Intent(context,CourseDetailActivity.class).putExtra("title",item.getName()).putExtra("id", item.getId())
				.putExtra("hisuid", uidStr));
	}


	
}
