/*
 * Adapter that fills class_detail_comment_item rows with a comment's author name, time, text, star
 * rating and avatar, caching the five views in a CommentHolder stored on each row's tag.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brarolor.bean.ClassDetailData;
import com.brarolor.ui.R;
import com.brarolor.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ClassDetailCommentAdapter extends DbaseAdapter<ClassDetailData.CommentObj.Comment> {

	public ClassDetailCommentAdapter(List<ClassDetailData.CommentObj.Comment> mList, Context context) {
		super(mList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder = null;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.class_detail_comment_item, parent, false);
			holder = new CommentHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CommentHolder) convertView.getTag();
		}
		ClassDetailData.CommentObj.Comment item = mList.get(position);
		String path = item.getCommand_user_avatar();
		// An avatar is requested only for a non-empty path; Picasso shows the me drawable if
		// loading fails.
		if(!TextUtils.isEmpty(path)){
			Picasso.with(context).load(path).error(R.drawable.me).into(holder.comment_user_icon);
		}
		holder.comment_content.setText(item.getCommand_content());
		holder.comment_time.setText(item.getCommand_time());
		holder.comment_user_name.setText(item.getCommand_user_name());
		// command_star must be numeric text such as "4.5"; Float.parseFloat throws on null or
		// non-numeric values.
		holder.comment_star.setRating(Float.parseFloat(item.getCommand_star()));
		return convertView;
	}

	
	/**
	 * Static, so it holds no reference to the adapter; its constructor looks up every view once
	 * per inflated row.
	 */
	static class CommentHolder
	{
		//评论人名
		TextView comment_user_name;
		//时间
		TextView comment_time;
		//评论内容
		TextView comment_content;
		//评分
		RatingBar comment_star;
		//评论人头像
		CircleImageView comment_user_icon;
		
		public CommentHolder(View v)
		{
			comment_user_name = (TextView) v.findViewById(R.id.comment_user_name);
			comment_time = (TextView) v.findViewById(R.id.comment_time);
			comment_content = (TextView) v.findViewById(R.id.comment_content);
			comment_star = (RatingBar) v.findViewById(R.id.comment_star);
			comment_user_icon = (CircleImageView) v.findViewById(R.id.comment_user_icon);
		}
	}
	
}
