/*
 * Purchase page that loads a product through BuyPresenter and lets the user add coffee points, a
 * coupon and an optional recommended set meal before ordering. The intent's "type" and "id" pick
 * which lookup the presenter runs. The presenter answers through the BuyView callbacks, and
 * showProduct stores buyModel and product, which the checkbox and postOrder read. Coffee and
 * coupon choices come back from CheckValidActivity into coffee_str and coupon_str. postOrder sends
 * them with either the set meal or the product, and the created order opens PayActivity.
 */
package com.brarolor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.bean.BuyPageResult;
import com.brarolor.bean.BuyResult;
import com.brarolor.bean.ComboResult;
import com.brarolor.mvp_presenter.BuyPresenter;
import com.brarolor.mvp_view.BuyView;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.ComboItemLayout;

import java.util.List;

/**
 * 支付页
 */
public class ShopBuyActivity extends BaseActivity implements BuyView {

	@ViewInjection(clickable = "false", id = R.id.product_name)
	private TextView p_name;
	@ViewInjection(clickable = "false", id = R.id.coffee_is_use)
	private TextView coffee_use;
	@ViewInjection(clickable = "false", id = R.id.coupon_is_use)
	private TextView coupon_use;
	@ViewInjection(id = R.id.bottom_linear)
	private LinearLayout bottom_LL;
	@ViewInjection(clickable = "false", id = R.id.product_price)
	private TextView p_price;
	@ViewInjection(clickable = "false", id = R.id.coffee_num)
	private TextView coffee_num;
	@ViewInjection(clickable = "false", id = R.id.product_total_price)
	private TextView total_price;
	@ViewInjection(clickable = "false", id = R.id.coupon_price)
	private TextView coupon_price;
	@ViewInjection(clickable = "false", id = R.id.title_1)
	private TextView title_tv;
	@ViewInjection(clickable = "false", id = R.id.original_price)
	private TextView original_price;
	@ViewInjection(id = R.id.post_order)
	private TextView post_order;
	@ViewInjection(clickable = "false", id = R.id.check_buy_coupon)
	private CheckBox checkBox;
	@ViewInjection(clickable = "false", id = R.id.combo_layout)
	private LinearLayout comboLayout;
	@ViewInjection(clickable = "false", id = R.id.combo_hs)
	private HorizontalScrollView comboScrollView;
	@ViewInjection(clickable = "false", id = R.id.coupon_layout)
	private LinearLayout couponLayout;

	/**
	 * 1, 2 or 3, read from the intent; defaults to 1.
	 */
	private int type;
	/**
	 * Both stay empty strings until a choice comes back, and are sent to the presenter as they
	 * are.
	 */
	private String coffee_str = "";
	private String coupon_str = "";
	private BuyPresenter presenter;
	private String id;
	private BuyPageResult buyModel;
	private AlertDialog dialog;
	private BuyPageResult.Product product;
	/**
	 * Follows the checkbox while a set meal has arrived. It decides whether postOrder sends the
	 * set-meal id with type "2" or the product's own id and type.
	 */
	private boolean isUseCombo = false;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_buy);
		title_tv.setText(R.string.buy_page);
		getIntentData();
		presenter = new BuyPresenter(this);
		getProduct();
		// buyModel and product stay null until showProduct runs; the set meal is used only once
		// it has arrived, else the total stays the product's.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isUseCombo = isChecked && buyModel != null && buyModel.getRecommend_set_meal() != null;
				if (isUseCombo)
					total_price.setText(Html
							.fromHtml("总价<font color =\"red\">￥" + buyModel.getRecommend_set_meal().getPrice() + "<font>"));
				else if (product != null)
					total_price
							.setText(Html.fromHtml("总价<font color =\"red\">￥" + product.getPrice() + "<font>"));

			}
		});
		// The order bar stays hidden until showProduct gets a non-null result.
		bottom_LL.setVisibility(View.GONE);
	}

	private void getProduct() {
		// The id goes in the first, second or third slot depending on type; any other type sends
		// no request, so the page stays empty.
		switch (type) {
		case 1:
			presenter.getProduct(id, null, null);
			break;
		case 2:
			presenter.getProduct(null, id, null);
			break;
		case 3:
			presenter.getProduct(null, null, id);
			break;
		}

	}

	private void getIntentData() {
		type = getIntent().getIntExtra("type", 1);
		id = getIntent().getStringExtra("id");

	}

	@Override
	public void showProduct(BuyPageResult t) {
		// A null result changes nothing and leaves the order bar hidden.
		if (t != null) {
			bottom_LL.setVisibility(View.VISIBLE);
			buyModel = t;
			BuyPageResult.Product product = t.getProduct();
			this.product = product;
			p_name.setText(product.getName());
			p_price.setText("￥" + product.getPrice());
			coffee_num.setText(getString(R.string.total_coffee, product.getUser_coffee_score()));
			// The discount area is hidden only when both coupons and coffee exchange are off, each
			// flagged by "0".
			if (product.getIs_can_use_coupon().equals("0") && product.getIs_can_exchange_coffee_score().equals("0")) {
				couponLayout.setVisibility(View.GONE);
			}
			ComboResult.ComboItem recomend = t.getRecommend_set_meal();
			// With a set meal, its class list is built into the scroll view, its price is shown as
			// the discounted price, and its original price is struck through.
			if (recomend != null) {
				getComboLayout(recomend);// 加载Combo listview
				comboLayout.setVisibility(View.GONE);
				coupon_price.setText("优惠价 ￥" + recomend.getPrice());
				original_price.setText(recomend.getOriginal_price());
				original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线
			} else {
				comboLayout.setVisibility(View.GONE);
			}
			// The total always starts at the product price; only checking the box switches it to
			// the set-meal price.
			total_price.setText(Html.fromHtml("总价<font color =\"red\">￥" + product.getPrice() + "<font>"));
		}
	}

	private void getComboLayout(ComboResult.ComboItem recomend) {
		List<ComboResult.ComboItem.ClassItem> classList = recomend.getClass_list();
		ComboItemLayout comboItemLayout = new ComboItemLayout(this);
		comboItemLayout.setComboList(classList);
		comboScrollView.addView(comboItemLayout);
	}

	@Override
	public void showOrder(BuyResult order) {
		// The whole BuyResult is passed as the "payObj" extra.
		startActivity(new Intent(this, PayActivity.class).putExtra("payObj", order));

	}

	@Override
	public void showMsg(String msg) {
		toast(msg);
	}

	@Override
	public void showDialog(String msg) {
		dialog = DialogFactory.showWaitDailog(this, R.string.loading);
	}

	@Override
	public void dismissDialog() {
		// Guards against dismiss being called before any dialog was shown.
		if (dialog != null)
			dialog.dismiss();
	}

	public void back(View v) {
		AppManager.getAppManager().finishActivity();
	}

	public void postOrder(View v) {
		// A set-meal order sends type "2" with the set meal's id; otherwise the product's own id
		// and type are sent. Taps before showProduct send nothing.
		if (isUseCombo) {
			if (buyModel != null) {
				presenter.postOrder(coffee_str, buyModel.getRecommend_set_meal().getId(), "2", coupon_str);
			}
		} else {
			if (product != null) {
				presenter.postOrder(coffee_str, product.getId(), product.getProduct_type(), coupon_str);
			}
		}
	}

	public void toCoffee(View v) {
		// Type 8 asks CheckValidActivity for coffee points, and type 9 below asks for a coupon;
		// request codes 1 and 2 route the answers in onActivityResult.
		startActivityForResult(new Intent(this, CheckValidActivity.class).putExtra("type", 8), 1);
	}

	public void toCoupon(View v) {
		startActivityForResult(new Intent(this, CheckValidActivity.class).putExtra("type", 9), 2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Coffee needs RESULT_OK. An empty or missing "coffee" value shows "unused" but keeps any
		// earlier coffee_str.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			if (data == null)
				return;
			String id = data.getStringExtra("coffee");
			if (!TextUtils.isEmpty(id)) {
				coffee_str = id;
				coffee_use.setText(R.string.inuse);
			} else {
				coffee_use.setText(R.string.unuse);
			}
		}
		// The coupon branch checks only the request code and the data. As with coffee, an empty
		// value keeps the previous coupon_str.
		if (requestCode == 2) {
			if (data == null)
				return;
			String id = data.getStringExtra("coupon");
			if (!TextUtils.isEmpty(id)) {
				coupon_str = id;
				coupon_use.setText(R.string.inuse);
			} else {
				coupon_use.setText(R.string.unuse);
			}
		}
	}

}
