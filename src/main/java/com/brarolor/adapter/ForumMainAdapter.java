/*
 * Shows hot forum posts as forum_tab_one_item rows and opens a post's detail screen when its row
 * is tapped. Each row has a 16:9 cover picture, a title, and praise, favourite and reply counts.
 * getView sizes the picture view before Picasso loads into it, so every row has the same height
 * whether or not a picture exists. onItemClick hands the tapped HotPost to
 * ForumDetailActivity.jumpFrom.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolor.bean.ForumTabOneResult;
import com.brarolor.ui.ForumDetailActivity;
import com.brarolor.ui.R;
import com.brarolor.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ForumMainAdapter extends DbaseAdapter<ForumTabOneResult.HotPost> implements
		AdapterView.OnItemClickListener {

	public ForumMainAdapter(List<ForumTabOneResult.HotPost> mList, Context context) {
		super(mList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.forum_tab_one_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ForumTabOneResult.HotPost item = mList.get(position);
		String imgPath = item.getImgurl();
		int width = ScreenUtils.getScreenSize(context).x
				- context.getResources().getDimensionPixelOffset(
						R.dimen.distance_20);
		// Integer division drops the fraction; e.g. a width of 700 gives 6300 / 16 = 393.
		int height = width * 9 / 16;
		// The cast holds only if the picture's parent in forum_tab_one_item is a LinearLayout; any
		// other parent type throws ClassCastException.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.img.getLayoutParams();
		lp.width = width;
		lp.height = height;
		holder.img.setLayoutParams(lp);
		if (!TextUtils.isEmpty(imgPath)) {
			Picasso.with(context).load(imgPath).resize(width, height)
					.centerInside().config(Bitmap.Config.RGB_565)
					.placeholder(R.drawable.xiaoka_big_loading)
					.error(R.drawable.xiaoka_big_error).into(holder.img);
		} else {
			// With no URL, any pending load for this recycled view is cancelled and the error
			// drawable is shown as the cover.
			Picasso.with(context).cancelRequest(holder.img);
			holder.img.setImageResource(R.drawable.xiaoka_big_error);
		}
		holder.praise.setText(item.getPraise());
		holder.like.setText(item.getFavorite());
		holder.comment.setText(item.getReply_count());
		holder.des.setText(item.getTitle());
		return convertView;
	}

	class ViewHolder {
		private ImageView img;
		private TextView hot;
		private TextView des;
		private TextView praise;
		private TextView like;
		private TextView comment;

		/**
		 * As an inner class the holder can reach the adapter's context. It uses it to read
		 * distance_8, the gap between each count's drawable and its text.
		 */
		public ViewHolder(View v) {
			img = (ImageView) v.findViewById(R.id.forum_tab_one_item_img);
			hot = (TextView) v.findViewById(R.id.forum_tab_one_item_indicate);
			des = (TextView) v.findViewById(R.id.forum_tab_one_item_des);
			praise = (TextView) v.findViewById(R.id.forum_praise);
			like = (TextView) v.findViewById(R.id.forum_love);
			comment = (TextView) v.findViewById(R.id.forum_comment);
			praise.setCompoundDrawablePadding(context.getResources()
					.getDimensionPixelOffset(R.dimen.distance_8));
			like.setCompoundDrawablePadding(context.getResources()
					.getDimensionPixelOffset(R.dimen.distance_8));
			comment.setCompoundDrawablePadding(context.getResources()
					.getDimensionPixelOffset(R.dimen.distance_8));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ForumTabOneResult.HotPost item = mList.get(position);
		// The whole post is passed on, not only an id.
		ForumDetailActivity.jumpFrom(context,item);
	}

}
