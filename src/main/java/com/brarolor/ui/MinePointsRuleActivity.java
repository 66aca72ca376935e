/*
 * Shows the point rules as two lists, one built from integralExplain and one from gradeExplain.
 * initView attaches a PointPresenter with this activity as its PointView and requests the rules.
 * showPointRuleData passes the response to initListData, which builds one adapter for each list.
 * The header and record callbacks are left empty because this screen never requests that data.
 */
package com.brarolor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.ui.R;
import com.brarolor.adapter.PointRuleBeanAdapter;
import com.brarolor.adapter.PointRuleGradeAdapter;
import com.brarolor.app.AppManager;
import com.brarolor.bean.HeadOrderData;
import com.brarolor.bean.OrderIntData;
import com.brarolor.bean.PointRuleData;
import com.brarolor.mvp_presenter.PointPresenter;
import com.brarolor.mvp_view.PointView;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.MyListView;

public class MinePointsRuleActivity extends BaseActivity implements View.OnClickListener,PointView{

	@ViewInjection(id = R.id.detail_title, clickable = "false")
	private TextView title_tv;
	@ViewInjection(id = R.id.detail_back)
	private ImageView backImage;
	@ViewInjection(id = R.id.back_text)
	private TextView backTV;
	@ViewInjection(id = R.id.title_num)
	private TextView titleNumTV;
	
    @ViewInjection(id = R.id.list_coffee_bean)
    private MyListView listBean;
    @ViewInjection(id = R.id.list_coffee_Grade)
    private MyListView listGrade;
	private PointPresenter presenter;
   
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.mine_points_rule);
		title_tv.setText(R.string.point_rule);
		
		backImage.setOnClickListener(this);
		
		
		presenter = new PointPresenter();
		presenter.attachTo(this);
	    
		// getPointRule is the only request made here, so only showPointRuleData or showError is
		// expected to fire.
		presenter.getPointRule();
	}
	
	public void back(View v) {
		AppManager.getAppManager().finishActivity();
	}
	
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.detail_back:
		case R.id.back_text:
			AppManager.getAppManager().finishActivity();
			break;
		default:
			break;
		}

	}

	@Override
	public void showHeadOrderData(HeadOrderData data) {
		
	}


	@Override
	public void showOrderIntData(OrderIntData data) {
		
	}


	/**
	 * Presenter errors surface only as a toast; the lists are left as they were.
	 */
	@Override
	public void showError(String msg) {
	    toast(msg);
	   }


	@Override
	public void showPointRuleData(PointRuleData data) {
		
		initListData(data);
		
	}
	private void initListData(PointRuleData data)     //初始化积分规则
	{
		// If getData() is null, this first line throws and neither list is filled. If building the
		// grade adapter fails, the bean list has already been set.
		PointRuleBeanAdapter adapterBean=new PointRuleBeanAdapter(data.getData().getIntegralExplain(),this);
		listBean.setAdapter(adapterBean);
		
		PointRuleGradeAdapter adapterGrade=new PointRuleGradeAdapter(data.getData().getGradeExplain(),this);
		listGrade.setAdapter(adapterGrade);
		
	}

}
