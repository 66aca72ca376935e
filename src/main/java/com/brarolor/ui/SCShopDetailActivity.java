/*
 * Shows one shop product. On creation it embeds a CycleViewPager fragment, configures the shared
 * image loader, and requests the product by the "proId" intent extra. The reply is parsed into
 * MallDeailData, which fills the picture carousel, the texts and two buttons. The left button
 * favorites the product through a second request; a success reply disables the button and posts an
 * "update_mine" event. The right button is shown only when buying is allowed and opens the
 * purchase page with the same id. The iscollection flag is shared by the click handler and the
 * favorite reply, and it limits the favorite request to one send per page.
 */
package com.brarolor.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.brarolor.app.AppManager;
import com.brarolor.bean.ADInfo;
import com.brarolor.bean.BaseResult;
import com.brarolor.bean.MallDeailData;
import com.brarolor.common.EventManager;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.utils.CycleViewPager;
import com.brarolor.utils.IntentHelper;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.SPUtil;
import com.brarolor.utils.ViewFactory;
import com.brarolor.utils.ViewInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城详情页面
 */
public class SCShopDetailActivity extends BaseActivity {

	@ViewInjection(id = R.id.title)
	private TextView titletv;
	@ViewInjection(clickable = "false", id = R.id.title_1)
	private TextView title_tv;
	@ViewInjection(id = R.id.desc)
	private TextView desctv;
	@ViewInjection(id = R.id.freight)
	private TextView freighttv;
	@ViewInjection(id = R.id.price)
	private TextView pricetv;
	@ViewInjection(id = R.id.left)
	private Button leftBT;
	@ViewInjection(id = R.id.right)
	private Button rightBT;
	@ViewInjection(id = R.id.top_fragment)
	private LinearLayout top_fragment;

	/**
	 * Created and added in initView before any data arrives; initialize later hands it the views
	 * and infos.
	 */
	private CycleViewPager cycleViewPager;

	/**
	 * Carousel pages: the pictures in order, padded with a copy of the last one in front and a
	 * copy of the first one at the end.
	 */
	private List<ImageView> views = new ArrayList<>();
	/**
	 * One entry per picture URL, without padding; initialize only appends to it and never clears
	 * it.
	 */
	private List<ADInfo> infos = new ArrayList<>();
	private String proId;
	/**
	 * True until the first favorite click sends its request; it is cleared there, and again on a
	 * successful reply.
	 */
	private boolean iscollection = true;

	@Override
	protected void initView(Bundle savedInstanceState) {

		setContentView(R.layout.sc_shop_detail);
		title_tv.setText(R.string.sc_shop);

		// The fragment is added before the request starts so that initialize can configure and
		// fill it once the reply arrives.
		cycleViewPager = new CycleViewPager();
		getFragmentManager().beginTransaction().disallowAddToBackStack().add(R.id.fr_sc_shop_detail, cycleViewPager)
				.commit();

		configImageLoader();
		// The id must be a decimal integer string, because getDetailData and FavoriteFollow pass
		// it through Integer.parseInt, which throws otherwise.
		proId = getIntent().getStringExtra("proId");
		getDetailData(proId);
	}

	public void back(View v) {
		AppManager.getAppManager().finishActivity();
	}

	/**
	 * 配置ImageLoder
	 */
	@SuppressWarnings("deprecation")
	private void configImageLoader() {
		// Stub, empty-URI and failure drawables are set once here as defaults, with memory and
		// disk caching on.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_stub)
				.showImageForEmptyUri(R.drawable.xiaoka_big_loading).showImageOnFail(R.drawable.xiaoka_big_error)
				.cacheInMemory(true).cacheOnDisc(true).build();
		// Worker threads run at NORM_PRIORITY - 2, that is 3. LIFO order loads the most recently
		// requested image first, and disk cache files are named by an MD5 hash of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	@SuppressLint("NewApi")
	private void initialize(List<String> list) {
		WindowManager wm = this.getWindowManager();
		// Screen width in pixels, used at the end to give the carousel a 16:9 height.
		int width = wm.getDefaultDisplay().getWidth();
		for (int i = 0; i < list.size(); i++) {
			ADInfo adInfo = new ADInfo();
			adInfo.setUrl(list.get(i));
			adInfo.setContent("图片-->" + i);
			infos.add(adInfo);
		}
		// The padding lets the pager wrap: for pictures [a, b, c] the views become [c, a, b, c, a]
		// while infos stays [a, b, c].
		if (infos.size() != 0) {
			// 将最后一个ImageView添加进来
			views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
			for (int i = 0; i < infos.size(); i++) {
				views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
			}
			// 将第一个ImageView添加进来
			views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
			if (infos.size() != 0) {
				// 设置循环，在调用setData方法前调用
				cycleViewPager.setCycle(true);
				cycleViewPager.setWheel(true);
			}
			cycleViewPager.setData(views, infos, mAdCycleViewListener);
			// 设置轮播
			cycleViewPager.setTime(4000);
			// 设置圆点指示图标组居中显示，默认靠右
			cycleViewPager.setIndicatorCenter();
		}
		// 设置内容高度
		top_fragment.setLayoutParams(new LinearLayout.LayoutParams(width, width * 9 / 16));
	}

	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		@Override
		public void onImageClick(final ADInfo info, int position, View imageView) {
			// With cycling on, the padded leading image puts each view position one past its index
			// in infos, so position 1 maps to infos[0].
			if (cycleViewPager.isCycle()) {
				position = position - 1;

			}
		}
	};

	private void getDetailData(String id) {
		// The success callback acts only when the tag equals the requested path; any error is
		// shown as a toast.
		VolleyReqQuest.getOrderDetail("UserCenter/Product", ParamsProvider.getMallDetailParams(Integer.parseInt(id)),
				new ReqListenner<String>() {
					@Override
					public void onResponse(String tag, String data) {
						if (tag.equals("UserCenter/Product")) {
							MallDeailData baseResult = JsonParser.getEntity(data,
									MallDeailData.class);
							showDetailData(baseResult);
						}
					}

					@Override
					public void onErrorResponse(String tag, Object data) {
						toast(data);
					}
				});
	}

	private void showDetailData(MallDeailData baseResult) {
		setvalue(baseResult);

	}

	private void setvalue(MallDeailData baseResult) {
		// Builds the carousel before filling the texts; the product name goes to both the title
		// bar and the product title.
		initialize(baseResult.getProduct().getPictures());
		title_tv.setText(baseResult.getProduct().getName());
		titletv.setText(baseResult.getProduct().getName());
		desctv.setText(baseResult.getProduct().getDesc());
		freighttv.setText(getResources().getString(R.string.freight) + baseResult.getProduct().getFreight());
		pricetv.setText(getResources().getString(R.string.fuhao) + baseResult.getProduct().getPrice());

		// A "1" flag makes the favorite button live; any other value shows it as already
		// favorited, grey and unclickable.
		if (baseResult.getProduct().getIs_can_favorite().equals("1")) {
			leftBT.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The first click sends the favorite request and clears the flag at once, so
					// later clicks only grey the button and show a toast, even before the reply
					// arrives.
					if (iscollection) {
						FavoriteFollow(proId);
						iscollection = false;
					} else {
						leftBT.setBackgroundResource(R.color.gray_onclick);
						toast(R.string.iscollection);
					}
				}
			});
		} else {
			leftBT.setText(getResources().getString(R.string.is_collection));
			leftBT.setBackgroundResource(R.color.gray_onclick);
			leftBT.setClickable(false);
		}
		// Only a "1" flag shows and wires the buy button; otherwise the button is greyed and made
		// unclickable.
		if (baseResult.getProduct().getIs_can_buy().equals("1")) {
			rightBT.setVisibility(View.VISIBLE);
			rightBT.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					SPUtil.readString("brarolor", "uid");
					IntentHelper.jumpToShop(SCShopDetailActivity.this, proId, 3);
				}
			});
		} else {
			rightBT.setBackgroundResource(R.color.gray_onclick);
			rightBT.setClickable(false);
		}
	}

	private void FavoriteFollow(String proId) {

		VolleyReqQuest.getOrderDetail("UserCenter/FavoriteProduct",
				ParamsProvider.getMallDetailParams(Integer.parseInt(proId)), new ReqListenner<String>() {

					@Override
					public void onResponse(String tag, String data) {
						if (tag.equals("UserCenter/FavoriteProduct")) {
							BaseResult baseResult = JsonParser.getEntity(data, BaseResult.class);
							FavoriteData(baseResult);
						}
					}

					@Override
					public void onErrorResponse(String tag, Object data) {
						toast(data);
					}
				});

	}

	private void FavoriteData(BaseResult baseResult) {
		// Only a reply whose info equals this exact success message counts; any other text or
		// empty info leaves the button live while iscollection stays false.
		if (!TextUtils.isEmpty(baseResult.getInfo()) && baseResult.getInfo().equals("您已收藏成功")) {
			toast(baseResult.getInfo());
			// Posts "update_mine" with no payload to any subscriber of that event.
			EventManager.getDefualt().post("update_mine", null);
			iscollection = false;
			leftBT.setText(getResources().getString(R.string.is_collection));
			leftBT.setBackgroundResource(R.color.gray_onclick);
			leftBT.setClickable(false);

		}

	}
}
