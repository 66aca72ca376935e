/*
 * Shows the details of one order. initView reads the "orderId" extra and requests
 * "UserCenter/MyOrderDetail". On a response it parses the JSON into OrderNpayDetailData and fills
 * the labels. Each label is written only when its field is non-empty, so a missing field leaves
 * the layout's default text. The course-progress block is shown only when pay status and product
 * type are both "1". Both back controls close the screen through AppManager.
 */
package com.brarolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.bean.OrderNpayDetailData;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewInjection;

public class OrderPayDetailActivity extends BaseActivity{

	@ViewInjection(id=R.id.stu_statue)
	private TextView stuStatueTV;
	@ViewInjection(id=R.id.speed)
	private TextView speedTV;
	@ViewInjection(id=R.id.course)
	private LinearLayout courseLL;
	@ViewInjection(id=R.id.par)
	private  ProgressBar progressBar;
	@ViewInjection(id = R.id.back_text)
	private TextView backTV;
	@ViewInjection(id = R.id.detail_back)
	private ImageView back;
	@ViewInjection(id = R.id.detail_title)
	private TextView titleTv;
	@ViewInjection(id = R.id.money)
	private TextView moneyTv;
	@ViewInjection(id = R.id.number)
	private TextView numberTv;
	@ViewInjection(id = R.id.statue)
	private TextView statueTv;
	@ViewInjection(id = R.id.name)
	private TextView nameTv;
	@ViewInjection(id = R.id.price)
	private TextView priceTv;
	@ViewInjection(id = R.id.coupon)
	private TextView couponTv;
	@ViewInjection(id = R.id.cfbean)
	private TextView cfbeanTv;
	@ViewInjection(id = R.id.time)
	private TextView timeTv;

	/**
	 * Kept as the raw extra string, but getDetailData parses it as an int, so it must be a decimal
	 * number such as "123"; Integer.parseInt throws NumberFormatException for anything else.
	 */
	private String orderId;
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_paydetail);
		setonclick();
		Intent i=getIntent();
		titleTv.setText(R.string.order_detail);
		orderId=i.getStringExtra("orderId");
		// A null or empty extra sends no request and only shows a toast, so every label keeps its
		// layout text.
		if(!TextUtils.isEmpty(orderId))
		{
			getDetailData(orderId);
		}
		else
		{
			toast("orderid = null");
		}
	}

	private void setonclick() {
		backTV.setVisibility(View.VISIBLE);
		backTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AppManager.getAppManager().finishActivity();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AppManager.getAppManager().finishActivity();
			}
		});
	}

	 private void getDetailData(String orderId)
	 {
          VolleyReqQuest.getOrderDetail("UserCenter/MyOrderDetail", ParamsProvider.getOrderDetailParams(Integer.parseInt(orderId)), new ReqListenner<String>()
          {
			@Override
			public void onResponse(String tag, String response) 
			{
				 // The tag is compared so that only the response for this endpoint is parsed and
				 // shown.
				 if(tag.equals("UserCenter/MyOrderDetail"))
	             {
	            	 OrderNpayDetailData data = JsonParser.getEntity(response, OrderNpayDetailData.class);
	            	 showDetailData(data);
	             }
			}

			@Override
			public void onErrorResponse(String tag, Object error) {
				 // The error object is handed to toast as it is, and the labels are left
				 // unchanged.
				 toast(error);
			}
        });
	 }
	 
	 private void showDetailData(OrderNpayDetailData data)
	 {
		 setvalue(data);
	 }
	 
	 private void setvalue(OrderNpayDetailData data)
	 {
		 // TextUtils.isEmpty returns true for null, so both values are known non-null before
		 // equals runs. For example, status "1" with type "1" reveals the course block, while
		 // status "0" leaves it hidden.
		 if(!TextUtils.isEmpty(data.getData().getPay_status())&&!TextUtils.isEmpty(data.getData().getProduct_type()))
		 {
			 if(data.getData().getPay_status().equals("1")&&data.getData().getProduct_type().equals("1"))
			 {
				 courseLL.setVisibility(View.VISIBLE);
				 // The text is the stu_statue string, two spaces, then the learning-process value.
				 stuStatueTV.setText((new StringBuilder(getResources().getString(R.string.stu_statue))).append("  ").append(data.getData().getLeaning_process()).toString());
				 if(!TextUtils.isEmpty(data.getData().getLeaning_process_percent()))
				 {
					 // The percent string becomes the bar's progress, so "45" sets 45; it must be
					 // an integer string for parseInt.
					 progressBar.setProgress(Integer.parseInt(data.getData().getLeaning_process_percent()));
				 }
			 }
		 }
		 // This and the following blocks each put a fixed string resource in front of one field
		 // and skip the label when the field is empty.
		 if(!TextUtils.isEmpty(data.getData().getPrice()))
		 {
			 moneyTv.setText((new StringBuilder(getResources().getString(R.string.order_p))).append(data.getData().getPrice()).toString());
		 }
		 if(!TextUtils.isEmpty(data.getData().getOrder_id()))
		 {
			 numberTv.setText((new StringBuilder(getResources().getString(R.string.order_n))).append(data.getData().getOrder_id()).toString());
		 }
		 if(!TextUtils.isEmpty(data.getData().getPay_status_desc()))
		 {
			 statueTv.setText((new StringBuilder(getResources().getString(R.string.order_statue))).append(data.getData().getPay_status_desc()).toString());
		 }
		 
		 if(!TextUtils.isEmpty(data.getData().getProduct_name()))
		 {
			 nameTv.setText((new StringBuilder(getResources().getString(R.string.product_n))).append(data.getData().getProduct_name()).toString());
		 }
		 
		 if(!TextUtils.isEmpty(data.getData().getProduct_price()))
		 {
			 priceTv.setText((new StringBuilder(getResources().getString(R.string.product_p))).append(data.getData().getProduct_price()).toString());
		 }
		 
		 if(!TextUtils.isEmpty(data.getData().getCoupon_price()))
		 {
			 // The coupon amount gets the yuan suffix after the value.
			 couponTv.setText((new StringBuilder(getResources().getString(R.string.coupon_discount))).append(data.getData().getCoupon_price()).append(getResources().getString(R.string.yuan)).toString());
		 }
		 
		 if(!TextUtils.isEmpty(data.getData().getCoffee_score_price()))
		 {
			 // Only the price is checked for emptiness. With price "5" and count "50" the text is
			 // coffee_discount, "5", yuan, "(", consume, "50", coffee, ")". A null count is
			 // appended by StringBuilder as "null".
			 cfbeanTv.setText((new StringBuilder(getResources().getString(R.string.coffee_discount))).append(data.getData().getCoffee_score_price()).append(getResources().getString(R.string.yuan)).append("(").append(getResources().getString(R.string.consume)).append(data.getData().getCoffee_score_num()).append(getResources().getString(R.string.coffee)).append(")").toString());
		 }
		 
		 if(!TextUtils.isEmpty(data.getData().getCreate_time()))
		 {
			 timeTv.setText((new StringBuilder(getResources().getString(R.string.create_time))).append(data.getData().getCreate_time()).toString());
		 }
		 
		 // This sits outside the pay-status check, so the speed label is set whenever a percent
		 // exists, even while the course block stays hidden. For example, "45" gives speed +
		 // "45%".
		 if(!TextUtils.isEmpty(data.getData().getLeaning_process_percent()))
		 {
			 speedTV.setText((new StringBuilder(getResources().getString(R.string.speed))).append(data.getData().getLeaning_process_percent()).append("%").toString());
		 }
	 }
}
