/*
 * Inflates one banner ImageView and starts loading the image at url into it through the shared
 * ImageLoader.
 */
package com.brarolor.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.brarolor.ui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewFactory {

	/**
	 * 轮播图的一页；ImageLoader 需已由调用方初始化
	 */
	public static ImageView getImageView(Context context, String url) {
		// Inflated with no parent, so the root's layout_ attributes are not applied.
		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(
				R.layout.view_banner, null);
		ImageLoader.getInstance().displayImage(url, imageView);
		return imageView;
	}
}
