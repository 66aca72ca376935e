/*
 * Lets the user choose who may see their posts, using three image toggles of which one is lit.
 * initView loads the layout and wires the toggles, then getPostType asks the server for the
 * current setting, and showPermission lights the toggle that matches the returned code. Tapping a
 * toggle lights it, dims the other two and sends the chosen code through setPost. Both requests
 * answer through ReqListenner callbacks, which act only on a response whose tag matches the
 * request path.
 */
package com.brarolor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.bean.BaseResult;
import com.brarolor.bean.GetPostData;
import com.brarolor.common.Config;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewInjection;

/** 
* @ClassName: PostSetUpActivity 
* @Description: (动态权限设置) 
*/
public class PostSetUpActivity extends BaseActivity{

	@ViewInjection(clickable = "false",id = R.id.title_1)
	private TextView title_tv;
	
	@ViewInjection(id = R.id.all_ibt)
	private ImageView allIbt;
	@ViewInjection(id = R.id.all_text)
	private TextView allTV;
	
	@ViewInjection(id = R.id.all_no_ibt)
	private ImageView allNoIbt;
	@ViewInjection(id = R.id.all_no_text)
	private TextView allNoTV;
	
	@ViewInjection(id = R.id.mine_friend_ibt)
	private ImageView mineFIbt;
	@ViewInjection(id = R.id.minefr_text)
	private TextView minefrTV;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		// The layout is set before the title text and listeners, which use the injected views.
		setContentView(R.layout.post_setup);
		title_tv.setText(getString(R.string.post_setup));
		setupViews();
		// The request is asynchronous, so all toggles show their layout images until the response
		// reaches showPermission.
		getPostType();
		
	}

	public void back(View v){
		AppManager.getAppManager().finishActivity();
	}
	
	private void setupViews() {
		// Each handler turns its own toggle on and the other two off, re-enables the other two and
		// disables itself. Tapping the option that is already chosen therefore sends no second
		// request.
		allIbt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				allIbt.setImageResource(R.drawable.on);
				allNoIbt.setImageResource(R.drawable.off);
				mineFIbt.setImageResource(R.drawable.off);
				mineFIbt.setEnabled(true);
				mineFIbt.setClickable(true);
				allNoIbt.setEnabled(true);
				allNoIbt.setClickable(true);					
				allIbt.setEnabled(false);
				allIbt.setClickable(false);					
				// allIbt sends 0, mineFIbt sends 1 and allNoIbt sends 2. showPermission reads the same
				// codes back.
				setPost(0);
			}});
		allNoIbt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				allNoIbt.setImageResource(R.drawable.on);
				allIbt.setImageResource(R.drawable.off);
				mineFIbt.setImageResource(R.drawable.off);
				mineFIbt.setEnabled(true);
				mineFIbt.setClickable(true);
				allIbt.setEnabled(true);
				allIbt.setClickable(true);	
				allNoIbt.setEnabled(false);
				allNoIbt.setClickable(false);	
				setPost(2);
			}});
		mineFIbt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				mineFIbt.setImageResource(R.drawable.on);
				allIbt.setImageResource(R.drawable.off);
				allNoIbt.setImageResource(R.drawable.off);
				allNoIbt.setEnabled(true);
				allNoIbt.setClickable(true);
				allIbt.setEnabled(true);
				allIbt.setClickable(true);	
				mineFIbt.setEnabled(false);
				mineFIbt.setClickable(false);	
				setPost(1);
			}});
		}
	
	private void setPost(int permission){
		// Sends the chosen code to UserCenter/postPermissionSet. Errors are shown as a toast.
		VolleyReqQuest.getOrderDetail("UserCenter/postPermissionSet",ParamsProvider.getSetPost(permission),new ReqListenner<String>(){

			@Override
			public void onResponse(String tag, String response) {
				// Only a response tagged with this request's path is parsed.
				if (tag.equals("UserCenter/postPermissionSet")) {
					BaseResult data = JsonParser.getEntity(response,BaseResult.class);
					PostData(data);
				}
			}

			@Override
			public void onErrorResponse(String tag, Object error) {
				toast(error);
			}
			
		});
	}

	private void PostData(BaseResult data) {
		// A toast appears only when the status equals SUCCESS_CODE and the info text equals the
		// setSuccess string. Any other result is silent, and the toggles keep the state the click
		// handler gave them.
		if (data.getStatus() == Config.SUCCESS_CODE) {
			if(getResources().getString(R.string.setSuccess).equals(data.getInfo())){
				toast(getResources().getString(R.string.setSuccess));
			}
		}
	}

	private void getPostType() {
		VolleyReqQuest.getOrderDetail("UserCenter/getPostPermission",ParamsProvider.getBaseMap(),new ReqListenner<String>(){

			@Override
			public void onResponse(String tag, String response) {
				if (tag.equals("UserCenter/getPostPermission")) {
					GetPostData data = JsonParser.getEntity(response,GetPostData.class);
					showPermission(data);
				}
			}

			@Override
			public void onErrorResponse(String tag, Object error) {
				toast(error);
			}
			
		});
	}

	/**
	 * Only the matching toggle's image is switched on. Its enabled state and the other images are
	 * not touched, and a code other than 0, 1 or 2 lights nothing.
	 */
	private void showPermission(GetPostData data) {
		if (data.getStatus() == Config.SUCCESS_CODE) {
			// The permission is compared as text through toString(), so its value must print as
			// exactly "0", "1" or "2".
			if(data.getData().getPermission().toString().equals("0")){
				allIbt.setImageResource(R.drawable.on);
			}else if(data.getData().getPermission().toString().equals("1")){
				mineFIbt.setImageResource(R.drawable.on);
			}else if(data.getData().getPermission().toString().equals("2")){
				allNoIbt.setImageResource(R.drawable.on);
			}			
		}
	}
}
