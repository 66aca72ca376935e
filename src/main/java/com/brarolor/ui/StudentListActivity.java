/*
 * Loads one order's details from the server and fills a detail screen with them. initView sets the
 * layout, wires both back controls, reads the "orderId" extra and calls getDetailData. The
 * response is parsed into OrderNpayDetailData and passed through showDetailData to setvalue, which
 * writes every label. A course-progress block is revealed only for paid orders of product type
 * "1". A cancel request follows the same request-and-parse path and closes the screen when the
 * server reports success.
 */
package com.brarolor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.bean.BaseResult;
import com.brarolor.bean.OrderNpayDetailData;
import com.brarolor.common.Config;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewInjection;

public class StudentListActivity extends BaseActivity {
    @ViewInjection(id = R.id.course)
    private LinearLayout courseLL;
    @ViewInjection(id = R.id.detail_back)
    private ImageView back;
    @ViewInjection(id = R.id.back_text)
    private TextView backTV;
    @ViewInjection(id = R.id.cfbean)
    private TextView cfbeanTv;
    @ViewInjection(id = R.id.coupon)
    private TextView couponTv;
    @ViewInjection(id = R.id.money)
    private TextView moneyTv;
    @ViewInjection(id = R.id.name)
    private TextView nameTv;
    @ViewInjection(id = R.id.number)
    private TextView numberTv;
    @ViewInjection(id = R.id.price)
    private TextView priceTv;
    @ViewInjection(id = R.id.statue)
    private TextView statueTv;
    @ViewInjection(id = R.id.detail_title)
    private TextView titleTv;
    @ViewInjection(id = R.id.time)
    private TextView timeTv;
    /**
     * Raw order id from the launching intent. It must hold a decimal integer, since both requests
     * pass it through Integer.parseInt, which throws on null or non-numeric text.
     */
    private String orderId;
    @ViewInjection(id = R.id.par)
    private ProgressBar progressBar;
    @ViewInjection(id = R.id.stu_statue)
    private TextView stuStatueTV;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set before setonclick and the title text, which both use views from this layout.
        setContentView(R.layout.activity_order_paydetail);
        setonclick();
        Intent intent = getIntent();
        titleTv.setText(R.string.order_detail);
        orderId = intent.getStringExtra("orderId");
        getDetailData(orderId);

    }

    private void setonclick() {
        // The text back control is made visible here, so both it and the back image act as close
        // buttons that finish through AppManager.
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

    /**
     * 获取订单详情数
     *
     * @param orderId
     */
    private void getDetailData(String orderId) {
        // The endpoint string doubles as the request tag, and onResponse checks the same tag, so
        // the two must change together. Errors are only shown as a toast and leave the fields with
        // their layout text.
        VolleyReqQuest.getOrderDetail("UserCenter/MyOrderDetail",
                ParamsProvider.getOrderDetailParams(Integer
                        .parseInt(orderId)), new ReqListenner<String>() {

                    @Override
                    public void onResponse(String tag, String reslut) {
                        if (tag.equals("UserCenter/MyOrderDetail")) {
                            OrderNpayDetailData data = JsonParser.getEntity(reslut, OrderNpayDetailData.class);
                            showDetailData(data);
                        }

                    }

                    @Override
                    public void onErrorResponse(String tag, Object error) {
                        toast(error);
                    }
                });

    }

    /**
     * 显示订单详情
     *
     * @param data
     */
    private void showDetailData(OrderNpayDetailData data) {
        setvalue(data);

    }

    private void setvalue(OrderNpayDetailData data) {
        // The course block stays hidden unless pay_status is "1" and product_type is "1". For any
        // other pair only the common labels below are set.
        if (data.getData().getPay_status().equals("1")) {
            if (data.getData().getProduct_type().equals("1")) {
                courseLL.setVisibility(View.VISIBLE);
                stuStatueTV.setText(getResources().getString(R.string.stu_statue) +
                        "  " + data.getData().getLeaning_process());
                // The percent arrives as text and must parse as an integer, e.g. "45" sets the
                // progress to 45.
                progressBar.setProgress(
                        Integer.parseInt(data.getData().getLeaning_process_percent()));
            }
        }
        // Each label is its resource string with the raw server value appended directly, with no
        // separator or formatting added here.
        moneyTv.setText(getResources().getString(R.string.order_p) + data.getData().getPrice());
        numberTv.setText(getResources().getString(R.string.order_n) + data.getData().getOrder_id());
        statueTv.setText(getResources().getString(R.string.order_statue) + data.getData().getPay_status_desc());
        nameTv.setText(getResources().getString(R.string.product_n)
                + data.getData().getProduct_name());
        priceTv.setText(getResources().getString(R.string.product_p)
                + data.getData().getProduct_price());

        couponTv.setText(getResources().getString(R.string.coupon_discount)
                + data.getData().getCoupon_price());
        cfbeanTv.setText(getResources().getString(R.string.coffee_discount)
                + data.getData().getCoffee_score_price());
    }


    /**
     * 取消订单
     *
     * @param orderId
     */
    private void CancelData(String orderId) {
        // Reuses the detail request helper with a different endpoint and the same id parameters.
        // The tag check in onResponse must match this endpoint string.
        VolleyReqQuest.getOrderDetail("UserCenter/MyOrderCancel",
                ParamsProvider.getOrderDetailParams(Integer
                        .parseInt(orderId)), new ReqListenner<String>() {

                    @Override
                    public void onResponse(String tag, String reslut) {
                        if (tag.equals("UserCenter/MyOrderCancel")) {
                            BaseResult data = JsonParser.getEntity(reslut, BaseResult.class);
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
        // Only a status equal to Config.SUCCESS_CODE shows the server message and closes the
        // screen; any other status produces no feedback.
        if (data.getStatus() == Config.SUCCESS_CODE) {
            toast(data.getInfo());
            AppManager.getAppManager().finishActivity();
        }
    }
}
