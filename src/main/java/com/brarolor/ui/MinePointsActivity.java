/*
 * Shows the user's points: avatar, level name, progress toward the next level, the remaining gap,
 * a score line and a list of point records. initView attaches a PointPresenter with this activity
 * as its PointView and requests both the header and the list. The presenter answers through
 * showHeadOrderData, showOrderIntData or showError. The two answers fill separate views, so they
 * may arrive in either order. The rule text opens MinePointsRuleActivity, and both back views
 * close the screen through AppManager.
 */
package com.brarolor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.brarolor.ui.R;
import com.brarolor.adapter.PointMyAdapter;
import com.brarolor.app.AppManager;
import com.brarolor.bean.HeadOrderData;
import com.brarolor.bean.OrderIntData;
import com.brarolor.bean.PointRuleData;
import com.brarolor.mvp_presenter.PointPresenter;
import com.brarolor.mvp_view.PointView;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MinePointsActivity extends BaseActivity implements View.OnClickListener,PointView{

	@ViewInjection(id = R.id.detail_title, clickable = "false")
	private TextView title_tv;
	@ViewInjection(id = R.id.detail_back)
	private ImageView backImage;
	@ViewInjection(id = R.id.back_text)
	private TextView backTV;
	@ViewInjection(id = R.id.user_icon)
	private CircleImageView headImg;
	@ViewInjection(id = R.id.user_level)
	private TextView level;
	@ViewInjection(id = R.id.rule)
	private TextView ruleTV;
	@ViewInjection(id = R.id.coffee_money)
	private TextView cofferM;
	
	@ViewInjection(id = R.id.par)
	private ProgressBar par;
	@ViewInjection(id = R.id.listTab)
	private ListView listPoints;
    @ViewInjection(id = R.id.text_point)
    private TextView textPoint;
	private PointPresenter presenter;
   
	List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.mine_points);
		title_tv.setText(R.string.point);
		
		backImage.setOnClickListener(this);
		ruleTV.setOnClickListener(this);
		backTV.setOnClickListener(this);
		presenter = new PointPresenter();
		presenter.attachTo(this);
		
        presenter.getHeadOrderData();
        presenter.getOrderIntData();
	}
	
	public void back(View v) {
		AppManager.getAppManager().finishActivity();
	}
	
	
	private void initListData(OrderIntData data)     //初始化信息列表
	{
		// The adapter takes the integral list straight from the response; if getData() returns
		// null, this line throws and the list stays empty.
		PointMyAdapter adapter=new PointMyAdapter(data.getData().getIntegralList(),this);
		listPoints.setAdapter(adapter);
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.detail_back:
		case R.id.back_text:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.rule:
			jump(MinePointsActivity.this, MinePointsRuleActivity.class);
			break;
		default:
			break;
		}

	}

	@Override
	public void showHeadOrderData(HeadOrderData data) {
		setValueHead(data);
		
	}
	
	private void setValueHead(HeadOrderData data){
		
		
		                // The shared ImageLoader singleton is configured each time a header
		                // arrives, while the avatar itself is loaded with Picasso below.
		                configImageLoader();
			        	String url=data.getData().getPortrait();
			        	// The avatar is fetched only for a non-empty URL. While it loads, the
			        	// loading drawable shows, and on failure the error drawable shows.
			        	if(!TextUtils.isEmpty(url))
			        	Picasso.with(this).load(data.getData().getPortrait().toString())
						.placeholder(R.drawable.xiaoka_big_loading)
						.error(R.drawable.xiaoka_big_error).into(headImg);
			level.setText(data.getData().getGradeName());
				// Each numeric field is parsed only when it is non-empty, so a missing value
				// leaves the bar unchanged, and a non-numeric value makes parseInt throw. Max is
				// set before progress because ProgressBar clamps progress to max. With gradeEnd
				// 500 and experience 320 the bar is 64% full, whereas under the default max of 100
				// the 320 would be capped at 100.
				if(!TextUtils.isEmpty(data.getData().getGradeEnd()))
			par.setMax(Integer.parseInt(data.getData().getGradeEnd()));
				if(!TextUtils.isEmpty(data.getData().getExperience()))
			par.setProgress(Integer.parseInt(data.getData().getExperience()) );
				// Empty gap or score strings skip the update, rather than showing a prefix with
				// nothing after it.
				if(!TextUtils.isEmpty(data.getData().getUpgradeGap()))
			textPoint.setText("还差"+data.getData().getUpgradeGap()+"升级");
				if(!TextUtils.isEmpty(data.getData().getScore()))
			cofferM.setText("咖啡豆"+data.getData().getScore());
	}

	@Override
	public void showOrderIntData(OrderIntData data) {
		initListData(data);
	}


	@Override
	public void showError(String msg) {
		toast(msg);
	}
	
	/**
	 * Uses the error drawable for the stub, empty-URI and failure cases, and caches images in
	 * memory and on disc. It then configures the loader with lowered thread priority, one cached
	 * size per image and LIFO order, so the newest request loads first.
	 */
	private void configImageLoader() {
		// 初始化ImageLoader
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.xiaoka_big_error) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.xiaoka_big_error) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.xiaoka_big_error) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.build(); // 创建配置过的DisplayImageOption对象

		// 创建ImageLoaderConfiguration,并且开始使用ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Universal Image Loader keeps its first configuration; calling init again on an instance
		// that is already set up does not replace it.
		ImageLoader.getInstance().init(config);
	}


	/**
	 * This screen has no use for rule data, so the empty body only satisfies PointView.
	 */
	@Override
	public void showPointRuleData(PointRuleData data) {
		
	}
	
}
