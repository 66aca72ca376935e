/*
 * Adapter that fills all_forum_item rows from a list of Weibar entries and reuses recycled rows
 * through an AllForumHolder kept in the view tag. Each row shows the entry's name and, when the
 * avatar path is not empty, an image loaded by Picasso with a placeholder.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.bean.ForumTabOneResult;
import com.brarolor.ui.R;
import com.brarolor.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AllForumAdapter extends DbaseAdapter<ForumTabOneResult.Weibar> {

	public AllForumAdapter(List<ForumTabOneResult.Weibar> mList, Context context) {
		super(mList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AllForumHolder holder = null;
		// A new row is inflated and its holder is built once; a recycled row gets its holder back
		// from the tag.
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.all_forum_item, parent, false);
			holder = new AllForumHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (AllForumHolder)convertView.getTag();
		}
		ForumTabOneResult.Weibar item = mList.get(position);
		holder.tv.setText(item.getWeiba_name());
		String path = item.getAvatar_middle();
		if(!TextUtils.isEmpty(path)){
			Picasso.with(context).load(path).placeholder(R.drawable.weiba).into(holder.iv);
		}
		return convertView;
	}


	class AllForumHolder
	{
		private ImageView iv;
		private TextView tv;
		
		public AllForumHolder(View v)
		{
			iv = (ImageView)v.findViewById(R.id.all_forum_list_img);
			// The cast needs the image's parent in the layout to be a FrameLayout.
			FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) iv.getLayoutParams();
			int padding = context.getResources().getDimensionPixelOffset(R.dimen.distance_10);
			// The height is one third of the screen width left after four paddings. For example,
			// width 1080 and padding 30 give (1080 - 120) / 3 = 320 px.
			params.height = (ScreenUtils.getScreenSize(context).x - (padding * 4))/3;
			iv.setLayoutParams(params);
			tv = (TextView)v.findViewById(R.id.all_forum_list_name);
		}
	}
}
