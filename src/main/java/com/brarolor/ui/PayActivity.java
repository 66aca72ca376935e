/*
 * Runs payment for a BuyResult passed as "payObj": it shows the order number and fee and starts
 * Alipay or WeChat payment. Alipay reports through onAlipayResult, and WeChat outcomes come in as
 * "pay_success"/"pay_fail" events from EventManager. For that reason the screen registers in
 * initView and unregisters in onDestroy. The content frame switches between the pay page and a
 * failure page. Success opens the order detail, and status "8000" opens the order list.
 */
package com.brarolor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.bean.BuyResult;
import com.brarolor.common.EventManager;
import com.brarolor.pay.AlipayHelper;
import com.brarolor.pay.AlipayListener;
import com.brarolor.pay.AlipayResult;
import com.brarolor.pay.AlipayTask;
import com.brarolor.pay.WeChatPayHelper;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.ViewAPT;
import com.brarolor.utils.ViewInjection;

public class PayActivity extends BaseActivity implements AlipayListener, EventManager.EventListener{
	
	@ViewInjection(id=R.id.pay_content)
	private FrameLayout mContentLayout;
	
	
	
	@ViewInjection(id=R.id.order_num)
	private TextView order_num;
	@ViewInjection(id=R.id.order_price)
	private TextView order_price;
	@ViewInjection(id=R.id.title_1,clickable="false")
	private TextView title_tv;
	
	/**
	 * Read once in initView; both pay methods and the success path use it, so the extra must be
	 * present.
	 */
	private BuyResult obj;
	
	/**
	 * Both pages are kept and reused, so switching pages inflates nothing new. The failure page is
	 * inflated lazily on its first failure.
	 */
	private View payView = null;
	private View payErrView = null;
	
	/**
	 * Set by onPaying and dismissed on every result path; only the most recent dialog is held.
	 */
	private AlertDialog dialog = null;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pay);	
		// Inflated separately rather than declared in the layout, so payAgain can put it back into
		// the frame after the failure page replaced it.
		payView = getLayoutInflater().inflate(R.layout.pay_page, null, false);
		ViewAPT.init(this, payView);
		mContentLayout.addView(payView);
		
		obj = (BuyResult)getIntent().getSerializableExtra("payObj");
		
		order_num.setText(getString(R.string.order_num_,obj.getOrder_no()));
		order_price.setText(getString(R.string.order_price_,obj.getFee()));
		
		title_tv.setText(R.string.pay_page);
		
		EventManager.getDefualt().register(this);
	}
	
	/**
	 * 返回
	 */
	public void back(View v){
		AppManager.getAppManager().finishActivity();
	}
	
	
	/**
	 * 支付宝支付
	 */
	public void alipay(View v){
		AlipayTask task = new AlipayTask(this, this);
		
		String payInfo = AlipayHelper.getPayInfo(obj);
		
		task.execute(payInfo);
	}
	
	/**
	 * 微信支付
	 */
	public void wechatpay(View v){
		WeChatPayHelper.pay(this, obj.getPay().getWeixin(),this);
	}	

	@Override
	public void onPaying() {
		dialog = DialogFactory.showWaitDailog(this, R.string.paying);
	}
	
	private void dimissPayingDialog(){
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	
	@Override
	public void onAlipayResult(AlipayResult payResult) {
		dimissPayingDialog();
		
		String resultStatus = payResult.getResultStatus();
		// "9000" counts as success and "8000" shows the checking toast, then goes to the order
		// list. Any other status counts as failure, including null, which TextUtils.equals
		// handles.
		if (TextUtils.equals(resultStatus, "9000")) {	//支付成功确认查询		
			paySuccess();
		} else if (TextUtils.equals(resultStatus, "8000")) {
			toast(R.string.pay_result_checking);
			// cancelPay does not read its View argument, so null is passed.
			cancelPay(null);
		} else {
			payfail();
		}
	}
	
	private void paySuccess(){
		toast(R.string.pay_success);
		
		toOrderPage();
	
	}
	
	private void toOrderPage(){
		// The trade id becomes the detail screen's "orderId", which that screen parses as an
		// integer.
		startActivity(new Intent(this, OrderPayDetailActivity.class).putExtra("orderId", obj.getTrade_id()));
		
		AppManager.getAppManager().finishActivity(BuyActivity.class);
		
		AppManager.getAppManager().finishActivity(CourseDetailActivity.class);
		
		AppManager.getAppManager().finishActivity(this);
	}
	
	private void payfail(){
		toast(R.string.pay_fail);
		showErrView();
	}
	
	private void showErrView(){
		if(payErrView==null){
			payErrView = getLayoutInflater().inflate(R.layout.pay_fail_layout, null, false);
		}
		
		// The frame shows one page at a time. A view that still has a parent throws
		// IllegalStateException on addView, so removal must come first.
		mContentLayout.removeAllViews();
		mContentLayout.addView(payErrView);
		
		title_tv.setText(R.string.pay_result);
	}
	
	
	/**
	 * 再次支付
	 */
	public void payAgain(View v){
		mContentLayout.removeAllViews();
		mContentLayout.addView(payView);
		
		title_tv.setText(R.string.pay_page);
	}
	
	
	/**
	 * 取消支付，跳转到课程订单列表
	 */
	public void cancelPay(View v){
		startActivity(new Intent(this, MineOrderActivity.class));
		
		AppManager.getAppManager().finishActivity(BuyActivity.class);
		AppManager.getAppManager().finishActivity(CourseDetailActivity.class);
		AppManager.getAppManager().finishActivity(OrderPayDetailActivity.class);
		
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public void onEvent(String tag, Object data) {
		// Only these two tags are handled; each closes the waiting dialog before taking the same
		// path as the Alipay result.
		if(tag.equals("pay_success")){
			dimissPayingDialog();
			paySuccess();
		}else if(tag.equals("pay_fail")){
			dimissPayingDialog();
			payfail();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initView.
		EventManager.getDefualt().unRegister(this);
	}
}
