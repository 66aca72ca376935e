/*
 * Drives a three-step password-reset form inside one inflated layout: phone number, then
 * verification code, then new password. setCurrentPage records the step and swaps the matching
 * page into the middle frame, while onClick reads and clears each page's field and advances the
 * step. The phone, code and password are kept in fields across steps and handed to the
 * ForgetViewListener, which receives code requests, the final reset and the request to return to
 * login.
 */
package com.brarolor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarolor.ui.R;
import com.brarolor.utils.ViewAPT;
import com.brarolor.utils.ViewInjection;

public class ForgetPswView {
	@ViewInjection(id=R.id.forget_indicationtv)
	private TextView indicateTv;
	@ViewInjection(id=R.id.forget_middle_content)
	private FrameLayout contentView;
	@ViewInjection(id=R.id.pre_step)
	private Button preStepBt;
	@ViewInjection(id=R.id.next_step)
	private Button nextStepBt;
	// page 1
	@ViewInjection(id=R.id.forget_phone_edit)
	private EditText phoneEt;
	
	// page 2
	@ViewInjection(id=R.id.forget_code_edit)
	private EditText codeEt;
	@ViewInjection(id=R.id.forget_send_again)
	private TextView sendAgainBt;
	// page 3
	@ViewInjection(id=R.id.forget_psw_edit)
	private EditText pswEt;
	
	/**
	 * Current step, 0 to 2; onClick uses it to decide which field to read and whether back leaves
	 * the form.
	 */
	private int page = 0;
	private Context context;
	private View view;
	private ForgetViewListener listener;
	private View pageOne;
	private View pageTwo;
	private View pageThree;
	private String phoneNum;
	private String codeNum;
	private String pswStr;
	public interface ForgetViewListener{
		public void getVerifyCode(String phone);
		public void resetPsw(String phone,String psw,String code);
		public void backToLogin();
	}
	public ForgetPswView(Context context){
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.forget_view, null, false);
		ViewAPT.init(this, view);
		setCurrentPage(page);
	}
	public View getView(){
		return view;
	}
	private void addPageOne(){
		contentView.removeAllViews();
		// Each page is inflated once and passed to ViewAPT.init like the outer layout; later
		// visits reuse the cached view, so text left in its field stays until onClick clears it.
		if(pageOne == null){
			pageOne = LayoutInflater.from(context).inflate(R.layout.forget_phone, null, false);
			ViewAPT.init(this, pageOne);
		}
		contentView.addView(pageOne);
		nextStepBt.setText(R.string.next_step);
	}
	private void addPageTwo(){
		contentView.removeAllViews();
		if(pageTwo == null){
			pageTwo = LayoutInflater.from(context).inflate(R.layout.forget_code, null, false);
			ViewAPT.init(this, pageTwo);
		}
		contentView.addView(pageTwo);
		setText(context.getString(R.string.code_have_send_to_, phoneNum));
		nextStepBt.setText(R.string.next_step);
	}
	private void addPageThree(){
		contentView.removeAllViews();
		if(pageThree == null){
			pageThree = LayoutInflater.from(context).inflate(R.layout.forget_psw, null, false);
			ViewAPT.init(this, pageThree);
		}
		contentView.addView(pageThree);
		nextStepBt.setText(R.string.complete);
	}
	public void setCurrentPage(int page){
		this.setPage(page);
		// A page outside 0 to 2 is still stored but leaves the frame and button text unchanged.
		switch(page){
		case 0:
			addPageOne();
			break;
		case 1:
			addPageTwo();
			break;
		case 2:
			addPageThree();
			break;
		}
	}
	public void onClick(View v){
		switch(v.getId()){
		case R.id.forget_send_again:
			if(listener!=null){
				listener.getVerifyCode(phoneNum);
			}
			break;
		case R.id.pre_step:
			// Back on the first step leaves the form through backToLogin instead of stepping below
			// 0.
			if(page>0){
				setCurrentPage(page - 1);
			}else{
				if(listener!=null){
					listener.backToLogin();
				}
			}
			break;
		case R.id.next_step:
			if(page == 0){
				phoneNum = phoneEt.getText().toString().trim();
				// An empty trimmed phone number ends the click with no code request and no step
				// change.
				if(TextUtils.isEmpty(phoneNum)){
					break;
				}
				phoneEt.setText("");
				if(listener!=null){
					listener.getVerifyCode(phoneNum);
				}
			}
			if(page == 1){
				codeNum = codeEt.getText().toString().trim();
				if(TextUtils.isEmpty(codeNum)){
					break;
				}
				codeEt.setText("");
			}
			// The step advances before the page-2 check, so a click on step 1 also runs that check
			// against the just-shown password field; an empty field stops there, and only a later
			// click on step 2 reaches resetPsw.
			if(page<2){
				setCurrentPage(page + 1);
			}
			if(page == 2){
				pswStr = pswEt.getText().toString().trim();
				if(TextUtils.isEmpty(pswStr)){
					break;
				}
				pswEt.setText("");
				if(listener!=null){
					// A click on step 2 does not change the step, so the form stays on the
					// password page after resetPsw.
					listener.resetPsw(phoneNum,pswStr,codeNum);
				}
			}
			break;
		}
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	
	public void setText(String text){
		indicateTv.setText(text);
	}
	public ForgetViewListener getListener() {
		return listener;
	}
	public void setListener(ForgetViewListener listener) {
		this.listener = listener;
	}
	
}
