/*
 * Shows the mall: a banner carousel above a two-column pull-to-refresh grid of products. Pulling
 * down requests page 1, and pulling up requests the next page. Each response stops the matching
 * indicator and goes to setvalue. setvalue builds the carousel once from the first non-null
 * response and fills or extends the grid. The page field is shared by the refresh handlers,
 * completeLoaded, initGridView and the error callback, which steps it back after a failed load.
 */
package com.brarolor.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshGridView;
import com.brarolor.adapter.SCShopMySimpleAdapter;
import com.brarolor.app.AppManager;
import com.brarolor.bean.ADInfo;
import com.brarolor.bean.MallData;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.utils.CycleViewPager;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewFactory;
import com.brarolor.utils.ViewInjection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 
* @ClassName: SCShopActivity 
* @Description: (商城) 
*/
public class SCShopActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<GridView>, View.OnClickListener{
	
	/**
	 * On page 1 this is the same list object handed to the adapter, so later addAll calls change
	 * the adapter's data directly.
	 */
	private List<MallData.products> productList;		

	SCShopMySimpleAdapter adapter;
	
	/**刷新加载view*/
	@ViewInjection(id = R.id.gv_shop)
	private PullToRefreshGridView courseRefreshViewGV;

	private GridView listImageGV;
	
	@ViewInjection(clickable = "false",id = R.id.detail_title)
	private TextView title_tv;
	
  	@ViewInjection(id = R.id.detail_back) 
  	private ImageView backImage; 
  	 
  	@ViewInjection(id = R.id.back_text)
  	private TextView backTV;
  	
  	//轮播栏
  	private CycleViewPager cycleViewPager;
  
  	@ViewInjection(id = R.id.top_fragment)
	private LinearLayout top_fragment;

	/**
	 * The carousel's views, which hold two more entries than infos: a copy of the last ad in front
	 * and a copy of the first ad at the end.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();

	private List<ADInfo> infos = new ArrayList<ADInfo>();
	
	/**商品ID*/
	private String proid;
	
	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	/**
	 * The 1-based number of the most recently requested page. It is set before each request, and
	 * completeLoaded and initGridView read it when the response comes back.
	 */
	int page = 1;
	
	/**
	 * Cleared on the first non-null response, so the carousel is built only once. Later page-1
	 * reloads do not rebuild it.
	 */
	private boolean isFirst = true;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.sc_shop);
		title_tv.setText(getString(R.string.sc_shop));
		
		configImageLoader();
		cycleViewPager = new CycleViewPager();
		// The carousel fragment is added empty. It gets its views and settings in initialize once
		// mall data arrives.
		getFragmentManager().beginTransaction().disallowAddToBackStack().add(R.id.fr_sc_shop, cycleViewPager).commit();
		
		// The grid inside the pull-to-refresh wrapper shows two columns, with 10 px between
		// columns and 30 px between rows.
		listImageGV = courseRefreshViewGV.getRefreshableView();
		listImageGV.setNumColumns(2);
		listImageGV.setHorizontalSpacing(10);
		listImageGV.setVerticalSpacing(30);
		listImageGV.setGravity(Gravity.CENTER);
		
		courseRefreshViewGV.setOnRefreshListener(this);
		courseRefreshViewGV.setPullLoadEnabled(true);
		//开始圆圈加载
		courseRefreshViewGV.doPullRefreshing(true, 300);
		  // 设置返回按钮
		backImage.setOnClickListener(this);
		backTV.setOnClickListener(this);
		
	}

	public void back(View v){
		AppManager.getAppManager().finishActivity();
	}
	
    private void initGridView(List<MallData.products> data){
    	// On page 1 the list and adapter are replaced. Later pages append to productList; one that
    	// arrives before any list (page 1 not yet in, failed or empty) starts the list instead.
    	if (data != null) {
    		if (page == 1 || productList == null) {
	    		productList = data;
		    	if (productList != null) {
		    		// The adapter also serves as the grid's item click listener.
		    		adapter = new SCShopMySimpleAdapter(data, SCShopActivity.this, "shop");
		    		listImageGV.setAdapter(adapter);
		    		listImageGV.setOnItemClickListener(adapter);
		    	}
    		}else {
    			// The page is appended to the list the adapter already holds, then the grid is
    			// told to redraw.
    			productList.addAll(data);
    			adapter.notifyDataSetChanged();
    		}
    	}
	}
    
  	@SuppressWarnings("deprecation")
	private void configImageLoader() {
		// 设置图片加载与显示的一些配置
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.icon_stub) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.xiaoka_big_loading) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.xiaoka_big_error) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.build();

		// 设置ImageLoader的加载和显示配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)// 设置线程的优先级
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())// 用URI的MD5值作为缓存文件名
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build(); // 开始构建
		// 将配置添加到ImageLoader
		ImageLoader.getInstance().init(config);
	}
    
 // 配置轮播参数
	@SuppressLint("NewApi")
	private void initialize(List<MallData.Image> images) {
		WindowManager wm = getWindowManager();
		@SuppressWarnings("deprecation")
		int width = wm.getDefaultDisplay().getWidth();
		// Each ad copies its picture, type, content id, title, skip target and jump URL. These are
		// appended to infos, which is never cleared.
		for (int i = 0; i < images.size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl(images.get(i).getPicUrl());
			info.setType(images.get(i).getType());
			info.setContent_id(images.get(i).getContent_id());
			info.setTitle(images.get(i).getTitle());
			info.setSkip_target(images.get(i).getSkip_target());
			info.setJumpUrl(images.get(i).getUrl());
			infos.add(info);
		}
		// With ads A, B and C, views becomes C, A, B, C, A, so view position 1 is ad A. That is
		// why the click handler subtracts one.
		if (infos.size() > 0) {
			// 将最后一个ImageView添加进来
			views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
			for (int i = 0; i < infos.size(); i++) {
				views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
			}
			// 将第一个ImageView添加进来
			views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
			// 设置循环，在调用setData方法前调用
			cycleViewPager.setCycle(true);
			cycleViewPager.setData(views, infos, mAdCycleViewListener);
			//设置轮播
			cycleViewPager.setWheel(true);
			// 设置轮播时间
			cycleViewPager.setTime(4000);
			// 设置圆点指示图标组居中显示
			cycleViewPager.setIndicatorCenter();
		}
		// The banner area is sized to the screen width at 16:9, even when there are no ads. For
		// example, a width of 1080 gives 1080 * 9 / 16 = 607 after integer division.
		top_fragment.setLayoutParams(new LinearLayout.LayoutParams(width, width * 9 / 16));
	}

	// 轮播监听
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			// 判断是否是轮播
			if (cycleViewPager.isCycle()) {
				// Turns the padded view position into an index in infos. For example, position 1
				// gives infos[0].
				int infoIndex = position - 1;
				String type = infos.get(infoIndex).getType();
				String titleName = infos.get(infoIndex).getTitle();
				String itemId = infos.get(infoIndex).getContent_id();
				String sktype = infos.get(infoIndex).getSkip_target();
				String skurl = infos.get(infoIndex).getJumpUrl();
				
				// Skip target "1" opens a screen in the app and "2" opens skurl externally. An
				// empty target or any other value does nothing.
				if (!TextUtils.isEmpty(sktype)) {
					//应用内界面
					if (sktype.equals("1")) {
						if (cycleViewPager.isCycle()) {
							int position2 = infoIndex - 1;
							if (!TextUtils.isEmpty(type)) {
								int typeInt = Integer.parseInt(type);
								// Type 2 opens product detail with the content id as proId. Types
								// 1, 3, 4 and 5 open their screens with title and id. Other
								// numbers are ignored.
								switch (typeInt) {
									case 2://商城
										startActivity(new Intent(SCShopActivity.this,SCShopDetailActivity.class).
											putExtra("proId", itemId));
										break;
									case 1: //小课
										startActivity(new Intent(SCShopActivity.this, CourseDetailActivity.class).
											putExtra("title", titleName).putExtra("id",itemId));
										break;
									case 3://小节
										startActivity(new Intent(SCShopActivity.this, ForumDetailActivity.class).
											putExtra("title", titleName).putExtra("id",itemId));
										break;
									case 4: //区
										startActivity(new Intent(SCShopActivity.this, TopicListActivity.class).
											putExtra("title", titleName).putExtra("id",itemId));
										break;
									case 5://班
										startActivity(new Intent(SCShopActivity.this, ForumListActivity.class).
											putExtra("title", titleName).putExtra("id",itemId));
										break;
									default:
										break;
								}
							}
						}
					//外部链接
					}else if(sktype.equals("2")){
						// Hands the URL to whichever app handles ACTION_VIEW for it.
						Intent intent = new Intent(Intent.ACTION_VIEW);     
						intent.setData(Uri.parse(skurl));
						startActivity(intent); 
					}
				}
			}	
		}
	};
	private void getData(int page) {
		// The page argument is captured by the callbacks, while completeLoaded reads the page
		// field at the time the response arrives.
		VolleyReqQuest.getOrderDetail("UserCenter/Mall",ParamsProvider.getMallParams(page, 10),
			new ReqListenner<String>(){
				@Override
				public void onResponse(String tag, String response) {
					if (tag.equals("UserCenter/Mall")) {
						MallData data = JsonParser.getEntity(response,MallData.class);
						// The refresh indicator is stopped before the data is shown, whether or
						// not the response held any data.
						completeLoaded();
						showData(data);
					}
				}
				@Override
				public void onErrorResponse(String tag, Object error) {
					toast(error);
					// A failed load stops its indicator and gives its page back, so the next pull-up
					// asks for the same page again.
					completeLoaded();
					// Example: pulling up from page 2 requests page 3. If that fails, page goes
					// back to 2, so the next pull-up asks for page 3 again. A failed page 1 stays
					// at 1.
					if (page > 1) {
						SCShopActivity.this.page = page - 1;
					}
				}
			});
	}
	
	private void showData(MallData data) {
		setvalue(data);
	}

	private void setvalue(MallData data) {
		// A null result leaves the carousel, the grid and isFirst unchanged.
		if (data != null) {
			if (isFirst) {
				isFirst = false;
				initialize(data.getImgs());
			}
			
			initGridView(data.getProducts());

		}
	}

	/**
     * 下拉刷新事件
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) 
    {
    	// Resetting to 1 makes initGridView replace the list rather than append to it.
    	page = 1;
        getData(page);
    }

    /**
     * 上拉刷新事件
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) 
    {
    	// The page number is raised before the request, and the error callback lowers it again on
    	// failure.
    	page = page + 1;
        getData(page);
    }
    
    /**
     * 停止刷新
     */
    private void completeLoaded(){
    	// Chooses which indicator to stop from the current page field: the pull-down one for page
    	// 1, otherwise the pull-up one.
    	if (page == 1) {
    		courseRefreshViewGV.onPullDownRefreshComplete();
    	}else {
    		courseRefreshViewGV.onPullUpRefreshComplete();
    	}
    	
    }

	@Override
	@SuppressWarnings("deprecation")
	public void onClick(View v) {
		// The back image and back text both finish the current activity. Any other id does
		// nothing.
		switch (v.getId()) {
		case R.id.detail_back:
		case R.id.back_text:
			AppManager.getAppManager().finishActivity();
			break;
		default:
			break;
		}
	}
}
