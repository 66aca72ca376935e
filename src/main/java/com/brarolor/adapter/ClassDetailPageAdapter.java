/*
 * Binds a course's lessons to list rows. Each row shows the lesson name, a cover image sized to
 * the screen, and one button whose look and click depend on a course-wide watch flag. The data
 * constructor stores the lesson list and the course detail, and works out the image size once;
 * getView reads both for every row. When the flag equals "1" the button opens the lesson's video
 * in portrait. Otherwise it runs whatever Runnable setBuyListener last stored.
 */
package com.brarolor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.bean.ClassDetailData;
import com.brarolor.ui.R;
import com.brarolor.ui.VideoPlayActivity;
import com.brarolor.utils.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ClassDetailPageAdapter extends DbaseAdapter<ClassDetailData.Lession> {
	/**
	 * Runs when the buy button is clicked; while null, a buy click does nothing.
	 */
	private Runnable buyAction;
	private ClassDetailData.ClassDetail clsData;
	private int width;
	private int height;

	public ClassDetailPageAdapter(List<ClassDetailData.Lession> mList, Context context) {
		super(mList, context);
	}

	public ClassDetailPageAdapter(ClassDetailData data, Context context) {
		this(data.getLesson_list(), context);
		this.clsData = data.getClass_detail();
		// Image width is the screen width minus the distance_20 dimension, and height keeps a 3:2
		// ratio; a 1040 px width gives 2080 / 3 = 693 px after integer division.
		width = ScreenUtils.getScreenSize(context).x - context.getResources().getDimensionPixelOffset(R.dimen.distance_20);
		height = width * 2 / 3;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClzDetailHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.class_detail_page_item, parent, false);
			holder = new ClzDetailHolder();
			holder.bt = (TextView) convertView.findViewById(R.id.lession_bt);
			holder.name = (TextView) convertView.findViewById(R.id.class_name);
			holder.lessionImg = (ImageView) convertView.findViewById(R.id.lession_img);
			// The size is applied only when a row is first inflated; recycled rows already carry
			// these params.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.lessionImg.getLayoutParams();
			lp.width = width;
			lp.height = height;
			holder.lessionImg.setLayoutParams(lp);
			convertView.setTag(holder);
		} else {
			holder = (ClzDetailHolder) convertView.getTag();
		}

		// The button look is set on every bind because a recycled view may still show the other
		// state.
		if (clsData.getIs_can_watch_all().equals("1")) {// 播放按钮
			holder.bt.setBackground(context.getResources().getDrawable(R.drawable.play));
			holder.bt.setText("");
		} else {// 购买按钮
			holder.bt.setBackground(context.getResources().getDrawable(R.drawable.buy_rectangle_bg));
			holder.bt.setText(context.getResources().getText(R.string.buy_class));
		}

		final ClassDetailData.Lession item = mList.get(position);
		final String videoId = item.getVideo_id();
		final String title = item.getName();

		holder.name.setText(title);
		holder.bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is read again at click time, so the click follows the course detail's
				// value when tapped.
				if (clsData.getIs_can_watch_all().equals("1")) {// 播放按钮
					// Passes the course id and the lesson id along with the video id and title
					// captured for this row.
					VideoPlayActivity.intentTo(context, VideoPlayActivity.PlayMode.portrait,
							VideoPlayActivity.PlayType.vid, videoId, false, title, clsData.getId(), item.getId());
				} else {// 购买按钮
					if (buyAction != null) {
						buyAction.run();
					}
				}
			}
		});

		// Scales the cover to fit inside the computed box; RGB_565 uses two bytes per pixel
		// instead of four, halving bitmap memory.
		Picasso.with(context).load(item.getCover_url()).resize(width, height).centerInside()
				.config(Bitmap.Config.RGB_565).placeholder(R.drawable.xiaoka_big_loading)
				.error(R.drawable.xiaoka_big_error).into(holder.lessionImg);

		return convertView;
	}

	/**
	 * Replaces any earlier listener; passing null makes buy clicks do nothing.
	 */
	public void setBuyListener(Runnable r) {
		buyAction = r;
	}

	static class ClzDetailHolder {
		TextView bt, name;
		ImageView lessionImg;
	}
}
