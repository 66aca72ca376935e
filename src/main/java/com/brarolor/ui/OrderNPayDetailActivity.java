/*
 * Shows one order's details and drives its pay and cancel actions. `initView` reads the "orderId"
 * extra, requests "UserCenter/MyOrderDetail" and fills the labels through `setvalue`, which also
 * enables or disables the cancel and pay views from the order's flags. The pay view requests
 * "Pay/getAliPayPara" and starts `PayActivity` with a `BuyResult`. Cancelling waits for an
 * `EventManager` event tagged "33" that carries a reason; that triggers
 * "UserCenter/MyOrderCancel", and on success the activity posts "27" and "28" and finishes. The
 * activity registers as a listener in `initView` and unregisters in `onDestroy`.
 */
package com.brarolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarolor.app.AppManager;
import com.brarolor.bean.BaseResult;
import com.brarolor.bean.BuyResult;
import com.brarolor.bean.OrderNpayDetailData;
import com.brarolor.bean.PayParams;
import com.brarolor.common.Config;
import com.brarolor.common.EventManager;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.MyAlertDialog;
import com.brarolor.utils.ViewInjection;

/** 我的订单详情 */
public class OrderNPayDetailActivity extends BaseActivity implements
		EventManager.EventListener {
	@ViewInjection(id = R.id.detail_back)
	private ImageView back;
	@ViewInjection(id = R.id.back_text)
	private TextView backTV;
	@ViewInjection(id = R.id.detail_title)
	private TextView titleTv;
	@ViewInjection(id = R.id.continue_text)
	private TextView continueTv;
	@ViewInjection(id = R.id.center)
	private TextView centerTv;
	@ViewInjection(id = R.id.time)
	private TextView timeTv;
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
	private String orderId;
	MyAlertDialog ad;
	private ReqListenner<String> listenner;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_order_detail);
		setonclick();
		Intent intent = getIntent();
		titleTv.setText(R.string.order_detail);
		// The id must be a decimal integer string, because both the detail and cancel requests
		// pass it through `Integer.parseInt`; an empty or missing id shows a toast and sends no
		// request.
		orderId = intent.getStringExtra("orderId");
		if (!TextUtils.isEmpty(orderId)) {
			getDetailData(orderId);
		} else {
			toast("orderid = null");
		}
		// Registration comes after the request is sent; the matching `unRegister` is in
		// `onDestroy`.
		EventManager.getDefualt().register(OrderNPayDetailActivity.this);
	}

	private void setonclick() {
		backTV.setVisibility(View.VISIBLE);
		backTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager.getAppManager().finishActivity();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager.getAppManager().finishActivity();
			}
		});
	}

	/** 获取我的订单详情页数据 */
	private void getDetailData(String orderId) {
		// The request path doubles as the response tag, and `onResponse` ignores any other tag;
		// errors are only shown as a toast.
		VolleyReqQuest.getOrderDetail("UserCenter/MyOrderDetail",
				ParamsProvider.getOrderDetailParams(Integer.parseInt(orderId)),
				new ReqListenner<String>() {

					@Override
					public void onResponse(String tag, String response) {
						if (tag.equals("UserCenter/MyOrderDetail")) {
							OrderNpayDetailData data = JsonParser.getEntity(
									response, OrderNpayDetailData.class);
							showDetailData(data);
						}
					}

					@Override
					public void onErrorResponse(String tag, Object error) {
						toast(error);
					}
				});
	}

	private void showDetailData(OrderNpayDetailData data) {
		setvalue(data);
	}

	/** 确认支付 */
	private void getOrderPay(String orderId, final OrderNpayDetailData data) {
		// Reuses the same request helper for the payment endpoint, but passes the order id as a
		// string without parsing it.
		VolleyReqQuest.getOrderDetail("Pay/getAliPayPara",
				ParamsProvider.getSubmitOrderParams(orderId),
				new ReqListenner<String>() {

					@Override
					public void onResponse(String tag, String response) {
						if (tag.equals("Pay/getAliPayPara")) {
							// The same response is parsed twice. `PayParams` is attached to the
							// `BuyResult`, whose trade id and order number are both set to the
							// order id and whose fee is set to the order price, and the result is
							// sent to `PayActivity` as "payObj".
							PayParams pay = JsonParser.getEntity(response,
									PayParams.class);
							BuyResult result = JsonParser.getEntity(response,
									BuyResult.class);
							result.setTrade_id(data.getData().getOrder_id());
							result.setOrder_no(data.getData().getOrder_id());
							result.setFee(data.getData().getPrice());
							result.setPay(pay);
							startActivity(new Intent(OrderNPayDetailActivity.this,
									PayActivity.class).putExtra("payObj", result));
						}
					}

					@Override
					public void onErrorResponse(String tag, Object error) {
						toast(error);
					}
				});
	}

	/** 设值 */
	private void setvalue(final OrderNpayDetailData data) {

		// Each label is set only when its field is non-empty; otherwise the layout's text stays.
		// The coffee line is assembled as label + price + yuan + "(" + consume + count + coffee +
		// ")".
		if (!TextUtils.isEmpty(data.getData().getPrice())) {
			moneyTv.setText(getResources().getString(R.string.order_p)
					+ data.getData().getPrice());
		}
		if (!TextUtils.isEmpty(data.getData().getOrder_id())) {
			numberTv.setText(getResources().getString(R.string.order_n)
					+ data.getData().getOrder_id());
		}
		if (!TextUtils.isEmpty(data.getData().getPay_status_desc())) {
			statueTv.setText(getResources().getString(R.string.order_statue)
					+ data.getData().getPay_status_desc());
		}
		if (!TextUtils.isEmpty(data.getData().getProduct_name())) {
			nameTv.setText(getResources().getString(R.string.product_n)
					+ data.getData().getProduct_name());
		}
		if (!TextUtils.isEmpty(data.getData().getProduct_price())) {
			priceTv.setText(getResources().getString(R.string.product_p)
					+ data.getData().getProduct_price());
		}
		if (!TextUtils.isEmpty(data.getData().getCoupon_price())) {
			couponTv.setText(getResources().getString(R.string.coupon_discount)
					+ data.getData().getCoupon_price()
					+ getResources().getString(R.string.yuan));
		}
		if (!TextUtils.isEmpty(data.getData().getCoffee_score_price())) {
			cfbeanTv.setText(getResources().getString(R.string.coffee_discount)
					+ data.getData().getCoffee_score_price()
					+ getResources().getString(R.string.yuan)
					+ "("
					+ getResources().getString(R.string.consume)
					+ data.getData().getCoffee_score_num()
					+ getResources().getString(R.string.coffee) + ")");
		}
		// The flag must be non-null. "1" enables the view, "0" disables it, and any other value
		// leaves it as it was.
		if (data.getData().getIs_can_cancel().equals("1")) {
			centerTv.setEnabled(true);
			centerTv.setClickable(true);
			centerTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is kept in `ad` so that `CancelDetailData` can dismiss it after a
					// successful cancel.
					ad = new MyAlertDialog(OrderNPayDetailActivity.this);
					ad.setTitle(R.string.cancelOrder);
				}
			});
		} else if (data.getData().getIs_can_cancel().equals("0")) {
			centerTv.setEnabled(false);
			centerTv.setClickable(false);
		}
		// Same rule as the cancel flag: "1" wires the pay click, "0" disables it, and other values
		// leave the view unchanged.
		if (data.getData().getIs_can_pay().equals("1")) {
			continueTv.setEnabled(true);
			continueTv.setClickable(true);
			continueTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getOrderPay(data.getData().getOrder_id(), data);
				}
			});
		} else if (data.getData().getIs_can_pay().equals("0")) {
			continueTv.setEnabled(false);
			continueTv.setClickable(false);

		}
		if (!TextUtils.isEmpty(data.getData().getCreate_time())) {
			timeTv.setText(getResources().getString(R.string.create_time)
					+ data.getData().getCreate_time());
		}
	}

	/** 取消订单 */
	private void CancelData(String orderId, String reason) {
		// Sends the order id, parsed to int, together with the reason received in event "33".
		VolleyReqQuest.getOrderDetail("UserCenter/MyOrderCancel",
				ParamsProvider.getCancelOrderParams(Integer.parseInt(orderId),
						reason), new ReqListenner<String>() {

					@Override
					public void onResponse(String tag, String response) {
						if (tag.equals("UserCenter/MyOrderCancel")) {
							BaseResult data = JsonParser.getEntity(response,
									BaseResult.class);
							CancelDetailData(data);
						}
					}

					@Override
					public void onErrorResponse(String tag, Object error) {
						toast(error);
					}
				});
	}

	private void CancelDetailData(BaseResult data) {
		// Success needs both the status code and an info text exactly equal to the localized
		// "cancelSuccess" string; any other reply does nothing and shows no message.
		if (data.getStatus() == Config.SUCCESS_CODE
				&& data.getInfo().equals(
						getResources().getString(R.string.cancelSuccess))) {
			toast(getResources().getString(R.string.cancelSuccess));
			// Posts "27" and then "28", each with null data, before the activity finishes.
			update(27);
			update(28);
			AppManager.getAppManager().finishActivity();
			// `ad` must already have been set by a click on the cancel view.
			ad.dismiss();
		}
	}

	private void update(int pos) {
		EventManager.getDefualt().post(pos + "", null);
	}

	@Override
	public void onEvent(String tag, Object data) {
		// Only tag "33" is handled, and its data must be non-null for `toString`; an empty reason
		// shows a long toast asking for one, and no request is sent.
		if (tag.equals("33")) {
			String reason = data.toString();
			if (!TextUtils.isEmpty(reason)) {
				if (!TextUtils.isEmpty(orderId)) {
					CancelData(orderId, reason);
				} else {
					toast("orderid = null");
				}
			} else {
				Toast.makeText(getApplicationContext(),
						R.string.please_reason, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters before `super.onDestroy()`, so events from other screens stop reaching this
		// activity once it is torn down.
		EventManager.getDefualt().unRegister(OrderNPayDetailActivity.this);
		super.onDestroy();
	}

}
