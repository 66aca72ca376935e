/*
 * Shows mall products in sc_shop_item cells and opens a product's detail screen on tap. The
 * constructor configures the global Universal Image Loader singleton before any cell is bound.
 * getView then asks that singleton to load each product picture into the cached ClassHolder view.
 * onItemClick passes the tapped product's id to SCShopDetailActivity.
 */
package com.brarolor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.brarolor.bean.MallData;
import com.brarolor.ui.R;
import com.brarolor.ui.SCShopDetailActivity;

import java.util.List;

public class SCShopMySimpleAdapter extends DbaseAdapter<MallData.products> implements AdapterView.OnItemClickListener{

	 private String type;

	public SCShopMySimpleAdapter(List<MallData.products> mList, Context context, String type) {
		super(mList, context);
		this.type = type;
		// Runs on every construction, so the ImageLoader is initialized before getView's
		// displayImage calls.
		configImageLoader();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sc_shop_item, parent, false);
			holder = new ClassHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ClassHolder) convertView.getTag();
		}
		MallData.products data = mList.get(position);
		String url = data.getPicture();
		// There is no empty check here; an empty or null URI falls to the showImageForEmptyUri
		// drawable configured below.
		ImageLoader.getInstance().displayImage(url, holder.gvImage);
		holder.gvTitle.setText(data.getName());
		// Prefixes the price with the fuhao string resource.
		holder.gv_price.setText(context.getResources().getString(R.string.fuhao)+data.getPrice());
		return convertView;
	}

	static class ClassHolder {
		ImageView gvImage;
		TextView gvTitle;
		TextView gv_price;

		public ClassHolder(View v) {
			this.gvImage = (ImageView) v.findViewById(R.id.gv_item_img);
			this.gvTitle = (TextView) v.findViewById(R.id.gv_title);
			this.gv_price = (TextView) v.findViewById(R.id.gv_price);
		}
	}
	/**
	 * 配置ImageLoder
	 */
	private void configImageLoader() {

		// UNIVERSAL IMAGE LOADER SETUP
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.icon_stub)
				.showImageForEmptyUri(R.drawable.xiaoka_big_loading)
				.showImageOnFail(R.drawable.xiaoka_big_error)
				.cacheInMemory(true).cacheOnDisc(true).build();

		// NORM_PRIORITY - 2 gives loader threads priority 3. LIFO loads the most recently
		// requested image first, which favors cells just scrolled into view. Disk cache files are
		// named by the MD5 of the URI, and only one decoded size per URI is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.defaultDisplayImageOptions(defaultOptions)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MallData.products item = mList.get(position);
		// The key "proId" carries the product id.
		context.startActivity(new Intent(context, SCShopDetailActivity.class)
		.putExtra("proId", item.getId()));
		
	}
}
