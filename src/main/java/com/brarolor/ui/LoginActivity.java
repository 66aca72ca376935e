/*
 * Combines register and login forms in a two-page ViewPager, offers QQ, WeChat and Sina Weibo
 * sign-in, and can swap a forgotten-password view in place of the pager. getLoginModel and
 * getRegisterModel package the trimmed field values for LoginPresenter, which reports back through
 * the LoginView callbacks such as show, save, successAction and thirdLoginSuccess. ForgetPswView
 * calls back through getVerifyCode, resetPsw, backToLogin and onResetWordSuccess. After a sign-in
 * succeeds, the screen finishes itself and any BeforeSignActivity, and it may open MainActivity or
 * PersonalEditActivity depending on the case.
 */
package com.brarolor.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.brarolor.adapter.MyPagerAdapter;
import com.brarolor.app.AppManager;
import com.brarolor.bean.LoginResult;
import com.brarolor.bean.ThirdPartLoginResult;
import com.brarolor.mvp_model.LoginApi;
import com.brarolor.mvp_presenter.LoginPresenter;
import com.brarolor.mvp_view.LoginView;
import com.brarolor.thirdpart.OnThridLoginListener;
import com.brarolor.thirdpart.ThirdPartLoginApi;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.IntentHelper;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.ViewAPT;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.CheckImageView;
import com.brarolor.widget.CountDownTextView;
import com.brarolor.widget.ForgetPswView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginActivity extends BaseActivity implements CountDownTextView.CountDownListenr,
        LoginView,ForgetPswView.ForgetViewListener{

    @ViewInjection(id = R.id.indication_register)
    private TextView indication_r;
    @ViewInjection(id = R.id.indication_login)
    private TextView indication_l;

    @ViewInjection(id = R.id.l_login_bt)
    private Button l_loginBt;

    @ViewInjection(id = R.id.forget_password)
    private TextView forgetPsd;

    @ViewInjection(id = R.id.r_register_bt)
    private Button r_registerBt;

    @ViewInjection(id = R.id.get_code)
    private CountDownTextView codeBt;

    @ViewInjection(id = R.id.register_check,clickable = "")
    private CheckImageView checkbox;

    @ViewInjection(id = R.id.register_deal)
    private TextView dealText;
    @ViewInjection(id = R.id.indication_content)
    private LinearLayout indication_content;

    @ViewInjection(id = R.id.user_name)
    private EditText l_phone;
    @ViewInjection(id = R.id.user_passcode)
    private EditText l_password;

    @ViewInjection(id = R.id.user_name_r)
    private EditText r_phone;
    @ViewInjection(id = R.id.user_passcode_r)
    private EditText r_password;
    @ViewInjection(id = R.id.verification_code)
    private EditText r_code;

    @ViewInjection(id=R.id.qq_login)
    private ImageView qqLogin;

    @ViewInjection(id=R.id.wechat_login)
    private ImageView wechatLogin;

    @ViewInjection(id=R.id.sina_login)
    private ImageView sinaLogin;

    @ViewInjection(id=R.id.bottom_content)
    private FrameLayout bottom_content;

    /**
     * Holds the register view at index 0 and the login view at index 1, in the order getViews
     * builds them.
     */
    private ViewPager pager;

    private LoginPresenter presenter;

    /**
     * Read from the "first_in" extra, default true; when it is false, successAction only closes
     * this screen without opening another.
     */
    private boolean isFirst = true;

    /**
     * Wait dialog from showWaitDialog; null until it is first shown.
     */
    private AlertDialog dialog;

    /**
     * Created on first use and reused on later openings.
     */
    private ForgetPswView forgetView = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_register);
        pager = new ViewPager(this);
        bottom_content.addView(pager);
        pager.setAdapter(new MyPagerAdapter(getViews()));
        isFirst = getIntent().getBooleanExtra("first_in",true);
        // The page extra defaults to 1, which shows login; any other value shows register.
        if(getIntent().getIntExtra(IntentHelper.PAGE,1)==1){
            pager.setCurrentItem(1);
        }else {
            pager.setCurrentItem(0);
        }
        codeBt.setCountDownListenr(this);
        presenter = new LoginPresenter();
        presenter.attachTo(this);
    }

    public void onClick(View v) {
        switch(v.getId()){
            case R.id.indication_register:
                pager.setCurrentItem(0);
                break;
            case R.id.indication_login:
                pager.setCurrentItem(1);
                break;
            case R.id.forget_password:
                showForgetView();
                break;
            case R.id.l_login_bt:
                presenter.login();
                break;
            case R.id.qq_login:
                thirdPartLogin(QQ.NAME);
                break;
            case R.id.wechat_login:
                thirdPartLogin(Wechat.NAME);
                break;
            case R.id.sina_login:
                thirdPartLogin(SinaWeibo.NAME);
                break;
            case R.id.get_code:
                getCode();
                break;
            case R.id.register_deal:
                toDealActivity();
                break;
            case R.id.r_register_bt:
                // Registration is only sent once the agreement checkbox is ticked; otherwise a
                // toast asks the user to agree.
                if(checkbox.isChecked()){
                    presenter.register();
                }else{
                    toast(R.string.pls_agreen_deal);
                }
                break;
        }
    }
    private void showForgetView(){
        if(forgetView==null){
            forgetView = new ForgetPswView(this);
            forgetView.setListener(this);
        }
        // Hides the tab indicators and replaces the pager with the forget view; backToLogin and
        // onResetWordSuccess undo this.
        indication_content.setVisibility(View.GONE);
        bottom_content.removeView(pager);
        bottom_content.addView(forgetView.getView());
    }

    private void toDealActivity(){
        startActivity(new Intent(this, DealActivity.class));
    }

    private void thirdPartLogin(String name){
        // A new ThirdPartLoginApi is made for each attempt, and every listener outcome closes the
        // wait dialog that is shown right after login starts.
        ThirdPartLoginApi api = new ThirdPartLoginApi();
        api.setPlatform(name);
        api.setOnLoginListener(new OnThridLoginListener() {
            @Override
            public void onLogin(String platformStr, HashMap<String, Object> res) {
                dimissDialog();
                Platform platform = ShareSDK.getPlatform(platformStr);
                if(platform!=null){
                    // The platform's stored user id is sent as the open id, together with the
                    // platform name from getThirdPartName.
                    String openId = platform.getDb().getUserId();
                    presenter.login(openId,getThirdPartName(platform));
                }else{
                    toast("unknow error!");
                }
            }

            @Override
            public void onCancel() {
                dimissDialog();
                toast(R.string.cancel_accredit);
            }

            @Override
            public void onError(Throwable t) {
                dimissDialog();
                // A null throwable falls back to a generic message.
                if(t != null){
                    toast(t.getMessage());
                }else{
                    toast("unknow error!");
                }
            }
        });
        api.login(this);
        showWaitDialog(R.string.launching);
    }

    /**
     * Maps the platform to an entry of R.array.platform: QQ to index 0, Wechat to 1, SinaWeibo to
     * 2, and any other platform to an empty string.
     */
    protected String getThirdPartName(Platform platform){
        String[] platformNames = getResources().getStringArray(R.array.platform);
        return platform.getName().equals(Wechat.NAME)? platformNames[1]:platform.getName().equals(SinaWeibo.NAME)?platformNames[2]:platform.getName().equals(QQ.NAME)?platformNames[0]:"";
    }

    private void getCode(){
        String phone = r_phone.getText().toString().trim();
        // An empty phone field sends nothing and leaves the button active. Otherwise the countdown
        // starts and the button stays disabled until onFinish re-enables it.
        if(!(TextUtils.isEmpty(phone))){
            // "1" is the code type sent from the register form; getVerifyCode sends "2" for the
            // forgotten-password flow.
            presenter.getCode(phone,"1");
            codeBt.start();
            codeBt.setEnabled(false);
        }
    }

    private List<View> getViews(){
        LayoutInflater inflater = LayoutInflater.from(this);
        View registerView = inflater.inflate(R.layout.register,null,false);
        // Each inflated layout is passed to ViewAPT.init before the fields below are used.
        ViewAPT.init(this,registerView);
        View loginView = inflater.inflate(R.layout.login,null,false);
        ViewAPT.init(this,loginView);
        l_phone.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.distance_10));
        l_password.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.distance_10));

        r_phone.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.distance_10));
        r_password.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.distance_10));
        r_code.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.distance_10));

        // Shows the agreement text with its title in a highlight color; tapping it opens
        // DealActivity through onClick.
        dealText.setText(Html.fromHtml("同意"+"<font color='#36abf1'>"+"《服务使用协议》"+"</font>"));

        // Order matters: index 0 is register and index 1 is login, which matches the
        // setCurrentItem calls.
        List<View> views = new ArrayList<>(2);
        views.add(registerView);
        views.add(loginView);
        return views;
    }

    @Override
    public void onFinish() {
        codeBt.setText(R.string.get_code);
        codeBt.setEnabled(true);
    }

    @Override
    public void onChange(long remainingSeconds) {
        // The value is divided by 1000 before formatting, so 59000 shows as 59.
        codeBt.setText(getString(R.string.get_code_,remainingSeconds/1000));
    }

    @Override
    public void show(Object msg) {
        toast(msg);
    }

    @Override
    public LoginApi.LoginModel getLoginModel() {
        LoginApi.LoginModel loginModel = new LoginApi.LoginModel();
        loginModel.setPhone(l_phone.getText().toString().trim());
        loginModel.setPasscode(l_password.getText().toString().trim());
        return loginModel;
    }

    @Override
    public LoginApi.RegisterModel getRegisterModel() {
        LoginApi.RegisterModel registerModel = new LoginApi.RegisterModel();
        registerModel.setPhone(r_phone.getText().toString().trim());
        registerModel.setPasscode(r_password.getText().toString().trim());
        registerModel.setCode(r_code.getText().toString().trim());
        return registerModel;
    }

    @Override
    public void dimissDialog() {
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void successAction(String tag) {
        // Only a first entry opens a follow-up screen: "user/login" goes to MainActivity and any
        // other tag goes to PersonalEditActivity with type true. Either way, this screen and any
        // BeforeSignActivity are finished.
        if(isFirst){
            if(tag.equals("user/login")){
                IntentHelper.jumpTo(this,MainActivity.class);
            }else{
                startActivity(new Intent(this,PersonalEditActivity.class).putExtra("type",true));
            }
        }
        AppManager.getAppManager().finishActivity(BeforeSignActivity.class);
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void save(String response) {
        LoginResult loginResult = JsonParser.getEntity(response,LoginResult.class);
        LoginResult.save(this,loginResult);
    }

    @Override
    public void showWaitDialog(int msg) {
        dialog = DialogFactory.showWaitDailog(this,msg);
    }

    public void onClose(View v){
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void thirdLoginSuccess(ThirdPartLoginResult result) {
        LoginResult.save(this,result);
        // A returning user goes to MainActivity and a first login goes to PersonalEditActivity;
        // both paths close BeforeSignActivity and this screen.
        if(!result.isFirstLogin()){
            IntentHelper.jumpTo(this,MainActivity.class);
            AppManager.getAppManager().finishActivity(BeforeSignActivity.class);
            onClose(null);
        }else{
            startActivity(new Intent(this,PersonalEditActivity.class).putExtra("type",true));
            AppManager.getAppManager().finishActivity(BeforeSignActivity.class);
            onClose(null);
        }
    }

    @Override
    public void getVerifyCode(String phone) {
        presenter.getCode(phone,"2");
    }

    @Override
    public void resetPsw(String phone, String password, String code) {
        presenter.submitNewPsd(phone,password,code);
    }

    @Override
    public void backToLogin() {
        indication_content.setVisibility(View.VISIBLE);
        // Restores the indicators and the pager; unlike onResetWordSuccess, this leaves the forget
        // view's page as it is.
        bottom_content.removeView(forgetView.getView());
        bottom_content.addView(pager);
    }

    @Override
    public void onResetWordSuccess() {
        indication_content.setVisibility(View.VISIBLE);
        // Returning the forget view to its first page means the next showForgetView starts from
        // the first step.
        forgetView.setCurrentPage(0);
        bottom_content.removeView(forgetView.getView());
        bottom_content.addView(pager);
    }
}
