/*
 * Checks a coffee-score amount (type 8) or a coupon code (type 9) and returns it to the caller.
 * The type extra picks the titles and the presenter call; the presenter answers through success
 * with the request path as a tag. On success the trimmed input goes back as the "coffee" or
 * "coupon" extra with RESULT_OK, while back and cancel return RESULT_CANCELED without data.
 */
package com.brarolor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.mvp_presenter.CheckValidPresenter;
import com.brarolor.mvp_view.CheckView;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.ViewInjection;

/** 验证优惠券  验证小咖币 */
public class CheckValidActivity extends BaseActivity implements CheckView{
	
    @ViewInjection(id = R.id.title_1,clickable = "false")
	private TextView title_tv;
	
    @ViewInjection(id = R.id.check_title,clickable = "false")
    private TextView check_title;
    
    @ViewInjection(id = R.id.edit_check)
    private EditText edit_check;
    
    private CheckValidPresenter presenter;
    
    /**
     * 8 for coffee score, 9 for coupon; 9 when the extra is missing.
     */
    private int   type ; 
    
    private AlertDialog  dialog = null;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_check_valid);
		presenter = new CheckValidPresenter(this);
		type = getIntent().getIntExtra("type", 9);
		setTitleByType(type);
	}

	private void setTitleByType(int pageType){
		// Types other than 8 and 9 leave the titles and hint as laid out.
		switch (pageType) {
		case 8:
			title_tv.setText(R.string.coffee);
			check_title.setText(R.string.coffee);
			edit_check.setHint(R.string.coffee_hint);
			break;
			case 9:
			title_tv.setText(R.string.coupon);
			check_title.setText(R.string.coupon);
			edit_check.setHint(R.string.coupon_hint);
			break;
		}
	}
	
	/** 返回键 */
	public void back(View v){
		/** 取消 */
		this.setResult(RESULT_CANCELED);
		AppManager.getAppManager().finishActivity(this);
	}
	
	/** 取消键 */
	public void cancel(View v){
		back(v);
	}
	
	/** 验证 */
	public void check(View v){
		// Empty or blank input shows the hint as a message and sends no request.
		switch (type) {
		case 8:
			//小咖币验证
			String coffeeScore = this.edit_check.getText().toString().trim();
			if(TextUtils.isEmpty(coffeeScore)){
				toast(R.string.coffee_hint);
				break;
			}
			presenter.checkCoffeeScore(coffeeScore);
			break;
		case 9:
			String coupon = this.edit_check.getText().toString().trim();
			if(TextUtils.isEmpty(coupon)){
				toast(R.string.coupon_hint);
				break;
			}
			presenter.checkCoupon(coupon);
			//使用优惠券
			break;

		}
	 
	}

	@Override
	public void showMsg(String msg) {
		this.toast(msg);
	}

	@Override
	public void showDialog() {
		dialog = DialogFactory.showWaitDailog(this, R.string.checking);
	}

	@Override
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void success(String tag) {
		// The tag tells which check passed; the field is read again here, so its current trimmed
		// text is what is returned.
		if(tag.equals("Class/CheckCoffeeScore")){
			Intent data = new Intent();
			data.putExtra("coffee", this.edit_check.getText().toString().trim());
			this.setResult(RESULT_OK,data);
			AppManager.getAppManager().finishActivity();
			return ;
		}
		if(tag.equals("Class/CheckCoupon")){
			Intent data = new Intent();
			data.putExtra("coupon", this.edit_check.getText().toString().trim());
			this.setResult(RESULT_OK,data);
			AppManager.getAppManager().finishActivity();
			return ;
		}
	}

}
