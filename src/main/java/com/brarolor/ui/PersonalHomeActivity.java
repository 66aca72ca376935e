/*
 * Shows a user's personal home as an H5 page in a WebView: either the current user's own page or
 * another user's page chosen by the "hisuid" extra. The page URL carries the stored uid and token
 * plus the target uid. A JavaScript bridge named "PersonHome" is attached, and its implementation
 * depends on whether the target is the current user. On the own page it opens that user's courses,
 * posts, items, points and fans. On another user's page it opens that user's course and post
 * lists, chat and follow. A successful follow reloads the page, and an "update_profile" event
 * re-runs showData.
 */
package com.brarolor.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarolor.app.AppManager;
import com.brarolor.bean.BaseResult;
import com.brarolor.common.Config;
import com.brarolor.common.EventManager;
import com.brarolor.http.HostProvider;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.mvp_model.PersonHomeJsInterface;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.IntentHelper;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.SPUtil;
import com.brarolor.utils.ViewInjection;

public class PersonalHomeActivity extends BaseActivity implements View.OnClickListener, EventManager.EventListener {

	@ViewInjection(id = R.id.wbView)
	private WebView webView;
	/**
	 * When the extra is missing or equals the stored uid, initView replaces it with the stored
	 * uid, so after setup it identifies whose page is shown.
	 */
	String hisuid = "";
	@ViewInjection(id=R.id.title_text)
	private TextView titleTV;
	@ViewInjection(id=R.id.user_icon)
	private ImageView headImage;
	@ViewInjection(id= R.id.back_text)
	private TextView backTV;
	@ViewInjection(id= R.id.back_1)
	private ImageView backImage;
	@ViewInjection(id= R.id.edit)
	private TextView edit;
	
	String titleStr = "";
	String URL = "";
	/**
	 * Stored uid captured once in initView; the own-page bridge passes this copy to the list
	 * screens.
	 */
	String uid = "";
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.person_home);
		EventManager.getDefualt().register(this);
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(this);
		backTV.setVisibility(View.VISIBLE);
		backTV.setOnClickListener(this);
		edit.setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with at least one extra.
		hisuid = bundle.getString("hisuid");

		titleStr = bundle.getString("title");
		uid = SPUtil.readString("brarolor", "uid");
		// Own page: the title is _mine plus _home and the edit button stays visible. Another
		// user's page: the title is the passed name plus _home, or empty when no name was passed,
		// and edit is hidden.
		if (TextUtils.isEmpty(hisuid) || hisuid.equals(uid)) {
			titleTV.setText((new StringBuilder()).append(
					getResources().getString(R.string._mine)).append(
					getResources().getString(R.string._home)));
			hisuid = SPUtil.readString("brarolor", "uid");
		}
		else
		{
			if(!TextUtils.isEmpty(titleStr))
			{
				titleTV.setText((new StringBuilder()).append(titleStr).append(
						getResources().getString(R.string._home)));
			}
			else
			{
				titleTV.setText("");
			}
			edit.setVisibility(View.GONE);
		}
		webView = (WebView) findViewById(R.id.wbView);
		webView.getSettings().setJavaScriptEnabled(true);
		// For example, uid "7", token "abc" and hisuid "9" give
		// "H5/space/userspace/uid/7/token/abc/client/android/hisuid/9", which HostProvider.getHost
		// turns into the full address.
		URL = HostProvider.getHost("H5/space/userspace/uid/" + SPUtil.readString("brarolor", "uid")
				+ "/token/"
				+ SPUtil.readString("brarolor", "token") + "/client/"
				+ "android" + "/hisuid/" + hisuid);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Called last, so JavaScript, file access, zoom and DOM storage are set before the page
		// loads.
		showData();
	}
	
	 public void showData()
	 { 
		 webView.loadUrl(URL); 
		 
		 // The comparison reads the stored uid at call time. Both branches register under the same
		 // name "PersonHome", so the page sees one interface name whichever variant applies.
		 if (!TextUtils.isEmpty(hisuid)) 
		 { 
			 if(hisuid.equals(SPUtil.readString("brarolor", "uid")))
		 	{
		 		addjsInterface();
	 		}
	 		else
 			{
 				addjsNoInterface();
 			} 
		 }
	}

	@Override
	public void onClick(View arg0) {

		// Both back controls share one case and close this screen.
		switch (arg0.getId()) {
		case R.id.back_text:
		case R.id.back_1:
			AppManager.getAppManager().finishActivity(this);
			break;
		case R.id.edit:
			jump(this, PersonalEditActivity.class);
			break;
		default:
			break;
		}

	}

	public String getHisuid() {
		return hisuid;
	}

	public void setHisuid(String hisuid) {
		this.hisuid = hisuid;
	}

	private void AddFollow(String userId) {
		// The request goes through the getOrderDetail helper but targets the follow endpoint; the
		// tag check keeps only that response.
		VolleyReqQuest.getOrderDetail("UserCenter/addFollow",
				ParamsProvider.getAddFollowParams( userId ),
				new ReqListenner<String>() {
					@Override
					public void onResponse(String tag, String response) {
						if (tag.equals("UserCenter/addFollow")) {
							BaseResult data = JsonParser
									.getEntity(response, BaseResult.class);
							AddFData(data);
						}
					}

					@Override
					public void onErrorResponse(String tag, Object error) {
						toast(error);
					}
				});
	}

	private void AddFData(BaseResult data) {
		// Both the status code and the info text must match; any other result shows nothing.
		if (data.getStatus() == Config.SUCCESS_CODE && data.getInfo().equals("success")) 
		{
			toast(getResources().getString(R.string.addSuccess));
			// The reload is queued on the WebView so it refreshes the same URL, showing the new
			// follow state.
			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.loadUrl(URL);
				}
			});

		}
	}
	
	private void addjsInterface()
	{
		// Own-page bridge: the list screens get the stored uid, item clicks open course or forum
		// detail with the passed title and id, and sendMessage does nothing.
		webView.addJavascriptInterface(new PersonHomeJsInterface(){

			@Override
			@JavascriptInterface
			public void PHcourseAll() {
				IntentHelper.PersonHomejump(PersonalHomeActivity.this, MineCourseActivity.class, titleStr, uid);
			}

			@Override
			@JavascriptInterface
			public void PHPostAll() {
				IntentHelper.PersonHomejump(PersonalHomeActivity.this, MinePostActivity.class, titleStr, uid);
			}

			@Override
			@JavascriptInterface
			public void PHcourseItem(String cid,String name) {
				PersonalHomeActivity.this.startActivity(
						new Intent(PersonalHomeActivity.this, CourseDetailActivity.class).putExtra("title", name).putExtra("id", cid));
			}

			@Override
			@JavascriptInterface
			public void PHPostItem(String tid,String name) {
				PersonalHomeActivity.this.startActivity(
						new Intent(PersonalHomeActivity.this,ForumDetailActivity.class).putExtra("title", name).putExtra("id", tid));
			}

			@Override
			@JavascriptInterface
			public void PHMinePoint() {
				jump(PersonalHomeActivity.this, MinePointsActivity.class);
			}

			@Override
			@JavascriptInterface
			public void PHFans() {
				jump(PersonalHomeActivity.this, MineFansActivity.class);
			}

			@Override
			@JavascriptInterface
			public void addFriend(int huid) {
				// The huid argument from the page is ignored; the follow always targets the user
				// whose page is shown.
				AddFollow(hisuid);
			}			

			@Override
			@JavascriptInterface
			public void sendMessage() {
			}

			@Override
			@JavascriptInterface
			public void bigImage(final String URl) {
				System.out.println("---URl--------"+URl);	
				// JavascriptInterface methods run on a WebView background thread, so the dialog is
				// posted to the UI thread. The quotes are stripped so that "\"a.png\"" becomes
				// a.png.
				webView.post(new Runnable() {
					@Override
					public void run() {
						DialogFactory.showBigImgDailog(PersonalHomeActivity.this, URl.replaceAll("\"", ""));
					}
				});
			}			   
           
        },"PersonHome"); 
	}
	
	private void addjsNoInterface()
	{
		// Other-user bridge: the list screens get hisuid, while item, points and fans calls do
		// nothing. sendMessage opens a chat with the shown user.
		webView.addJavascriptInterface(new PersonHomeJsInterface(){

			@Override
			@JavascriptInterface
			public void PHcourseAll() {
				IntentHelper.PersonHomejump(PersonalHomeActivity.this, MineCourseActivity.class, titleStr, hisuid);
			}

			@Override
			@JavascriptInterface
			public void PHPostAll() {
				IntentHelper.PersonHomejump(PersonalHomeActivity.this, MinePostActivity.class, titleStr, hisuid);
			}

			@Override
			@JavascriptInterface
			public void PHcourseItem(String cid,String name) {
			}

			@Override
			@JavascriptInterface
			public void PHPostItem(String tid,String name) {
			}

			@Override
			@JavascriptInterface
			public void PHMinePoint() {
			}

			@Override
			@JavascriptInterface
			public void PHFans() {
			}

			@Override
			@JavascriptInterface
			public void addFriend(int huid) {
				AddFollow(hisuid);
			}			

			@Override
			@JavascriptInterface
			public void sendMessage() {

				Intent intent = new Intent();
				intent.putExtra("title", titleStr);
				intent.putExtra("id", hisuid);
				intent.setClass(PersonalHomeActivity.this, ChatActivity.class);
				startActivity(intent);
			}

			@Override
			@JavascriptInterface
			public void bigImage(final String URl) {
				webView.post(new Runnable() {
					@Override
					public void run() {
						DialogFactory.showBigImgDailog(PersonalHomeActivity.this, URl.replaceAll("\"", ""));
					}
				});
			}
            
        },"PersonHome"); 
	}

	@Override
	public void onEvent(String tag, Object data) {
		// A profile update reloads the page and re-attaches the bridge through showData.
		if(tag.equals("update_profile")){
			showData();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initView.
		EventManager.getDefualt().unRegister(this);
	}

}
