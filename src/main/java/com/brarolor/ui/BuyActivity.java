/*
 * Loads a product for purchase, shows its price and any recommended set meal, and submits an order
 * for either one. initView reads the type and id extras, then asks BuyPresenter for the page data,
 * which comes back through showProduct and fills buyModel and product. The checkbox decides
 * whether the total and the order use the set meal or the single product. Coffee-score and coupon
 * codes come back from CheckValidActivity through onActivityResult and are held in coffee_str and
 * coupon_str until postOrder sends them. A created order opens PayActivity.
 */
package com.brarolor.ui;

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

/** 购买 */
public class BuyActivity extends BaseActivity implements BuyView {

    @ViewInjection(clickable = "false", id = R.id.product_name)
    private TextView                  p_name;
    @ViewInjection(clickable = "false", id = R.id.product_price)
    private TextView                  p_price;
    @ViewInjection(clickable = "false", id = R.id.title_1)
    private TextView                  title_tv;
    @ViewInjection(clickable = "false", id = R.id.product_total_price)
    private TextView                  total_price;
    @ViewInjection(clickable = "false", id = R.id.original_price)
    private TextView                  original_price;
    @ViewInjection(clickable = "false", id = R.id.coupon_price)
    private TextView                  coupon_price;
    @ViewInjection(clickable = "false", id = R.id.coupon_is_use)
    private TextView                  coupon_use;
    @ViewInjection(clickable = "false", id = R.id.coffee_is_use)
    private TextView                  coffee_use;
    @ViewInjection(clickable = "false", id = R.id.coffee_num)
    private TextView                  coffee_num;

    @ViewInjection(clickable = "false", id = R.id.check_buy_coupon)
    private CheckBox                  checkBox;

    // 套餐
    @ViewInjection(clickable = "false", id = R.id.combo_layout)
    private LinearLayout              comboLayout;
    @ViewInjection(clickable = "false", id = R.id.coupon_layout)
    private LinearLayout              couponLayout;

    @ViewInjection(clickable = "false", id = R.id.combo_hs)
    private HorizontalScrollView comboScrollView;
    /** dialog等待框 */
    private AlertDialog               dialog;

    /** 购买页 presenter */
    private BuyPresenter              presenter;

    /**
     * Product, class or set meal id from the intent; which argument of the request carries it
     * depends on type.
     */
    private String                    id;
    /**
     * Selects the request slot for id: 1, 2 or 3, with 1 as the default when the extra is absent.
     */
    private int                       type;

    /**
     * Start empty so an order without a checked code sends empty strings; filled only by a
     * non-empty result from the check page.
     */
    private String                    coffee_str = "", coupon_str = "";

    /**
     * Whole page result from showProduct; stays null until the request succeeds, which the
     * checkbox and postOrder both test.
     */
    private BuyPageResult               buyModel;

    /**
     * Product part of buyModel, kept for the unchecked total and for ordering the single product.
     */
    private BuyPageResult.Product       product;

    /**
     * Mirrors the checkbox once a set meal has arrived; decides whether postOrder orders the
     * recommended set meal or the single product.
     */
    private boolean                   isUseCombo = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buy);
        title_tv.setText(R.string.buy_page);
        // Intent data must be read before getProduct, which needs type and id.
        getIntentData();
        presenter = new BuyPresenter(this);
        getProduct();
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Requiring buyModel and its set meal means a tick before the data arrives, or
                // with no set meal, leaves ordering on the product.
                isUseCombo = isChecked && buyModel != null && buyModel.getRecommend_set_meal() != null;
                if (isUseCombo) {
                   // Checked shows the set meal price as the total; unchecked, or before the set
                   // meal has arrived, falls back to the product price.
                   total_price.setText(Html.fromHtml("总价<font color =\"red\">￥"+buyModel.getRecommend_set_meal().getPrice()+"<font>"));
                } else if (product != null) {
                    // With product still null nothing changes, so the total keeps whatever
                    // showProduct wrote.
                    total_price.setText(Html.fromHtml("总价<font color =\"red\">￥"+product.getPrice()+"<font>"));
                }
            }
        });
    }

    /** 获取商品详情 */
    private void getProduct() {
        // Example: type 2 sends id as the second argument and nulls for the others; any type
        // outside 1 to 3 sends no request, so the page stays empty.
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
        id = this.getIntent().getStringExtra("id");
    }

    /**
     * Fills the page from the presenter result; a null result changes nothing.
     */
    @Override
    public void showProduct(BuyPageResult result) {
        if (result != null) {
            buyModel = result;
            BuyPageResult.Product product = result.getProduct();
            this.product = product;
            p_name.setText(product.getName());
            p_price.setText("￥" + product.getPrice());
            total_price.setText(Html.fromHtml("总价<font color =\"red\">￥"+product.getPrice()+"<font>"));
            coffee_num.setText(getString(R.string.total_coffee, product.getUser_coffee_score()));
            // The coupon area is hidden only when both the coupon and the coffee-score flags are
            // "0"; if either is allowed it stays.
            if (product.getIs_can_use_coupon().equals("0") && product.getIs_can_exchange_coffee_score().equals("0")) {
                couponLayout.setVisibility(View.GONE);
            }
            ComboResult.ComboItem recomend = result.getRecommend_set_meal();
            if (recomend != null) {
                // A set meal with no classes adds nothing, so the combo area keeps its layout
                // visibility.
                if (recomend.getClass_list() == null || recomend.getClass_list().size() == 0) {

                } else {
                    getComboLayout(recomend);
                    comboLayout.setVisibility(View.VISIBLE);
                    coupon_price.setText("优惠价 ￥" + recomend.getPrice());
                    original_price.setText(recomend.getOriginal_price());
                    // Strikes through the set meal's original price so it reads as the price
                    // before the discount.
                    original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  
                }
            } else {
                // No set meal at all hides the combo area, and the checkbox can then never enable
                // combo ordering.
                comboLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Wraps the set meal's classes in one ComboItemLayout inside the horizontal scroll view; the
     * view is only added once, from showProduct.
     */
    private void getComboLayout(ComboResult.ComboItem recomend) {
        List<ComboResult.ComboItem.ClassItem> list = recomend.getClass_list();
        ComboItemLayout ll = new ComboItemLayout(this);
        ll.setComboList(list);
        comboScrollView.addView(ll);
    }

    @Override
    public void showOrder(BuyResult result) {
        if (result != null) {
            // The order result travels to PayActivity as the "payObj" extra.
            startActivity(new Intent(BuyActivity.this, PayActivity.class).putExtra("payObj", result));
        }
    }

    @Override
    public void showMsg(String msg) {
        toast(msg);
    }

    /** 等待框 */
    @Override
    public void showDialog(String msg) {
        dialog = DialogFactory.showWaitDailog(this, R.string.loading);
    }

    /** 去除等待框 */
    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** 返回 */
    public void back(View v) {
        AppManager.getAppManager().finishActivity();
    }

    /** 提交订单 */
    public void postOrder(View v) {
        if (isUseCombo) {
            if (buyModel != null) {
                // The set meal is ordered with product type "2"; getRecommend_set_meal cannot be
                // null here because isUseCombo is only true when it existed.
                presenter.postOrder(coffee_str, buyModel.getRecommend_set_meal().getId(), "2", coupon_str);
            }
        } else {
            if(product != null) {
                // Without a loaded product the button does nothing.
                presenter.postOrder(coffee_str, product.getId(), product.getProduct_type(), coupon_str);
            }
        }

    }

    /** 跳转到小咖币验证页面 */
    public void toCoffee(View v) {
        // Request code 1 with type 8 opens the coffee-score check; onActivityResult uses the code
        // to tell the results apart.
        this.startActivityForResult(new Intent(BuyActivity.this, CheckValidActivity.class).putExtra("type", 8), 1);
    }

    /** 跳转到优惠券验证页面 */
    public void toCoupon(View v) {
        // Request code 2 with type 9 opens the coupon check.
        this.startActivityForResult(new Intent(BuyActivity.this, CheckValidActivity.class).putExtra("type", 9),
                2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coffee score is taken only on RESULT_OK; an empty value shows "unused" but keeps any
        // earlier coffee_str.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (null == data)
                return;
            String coffee = data.getStringExtra("coffee");
            if (!TextUtils.isEmpty(coffee)) {
                coffee_str = coffee;
                coffee_use.setText(R.string.inuse);
            } else {
                coffee_use.setText(R.string.unuse);
            }
        }
        if (requestCode == 2) {
            // When the check page is cancelled it sets no data intent, so data is null and the
            // method returns.
            if (null == data)
                return;
            String coupon = data.getStringExtra("coupon");
            // As with coffee, an empty coupon leaves any earlier coupon_str in place and only
            // changes the label.
            if (!TextUtils.isEmpty(coupon)) {
                coupon_str = coupon;
                coupon_use.setText(R.string.inuse);
            } else {
                coupon_use.setText(R.string.unuse);
            }
        }
    }
}
