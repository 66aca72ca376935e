/*
 * Lets the user view and edit a profile: nickname, sex, birth date, signature, introduction, real
 * name, province and city, address, contact number, avatar and eight photo-wall images. initView
 * inflates the layout, wires the listeners and asks PersonPresenter for the current data, which
 * comes back through showPersonData to fill the form. Province and city are picked from server
 * lists shown in a PickDialog, and the chosen area ids are kept in proid and cityid until the save
 * button validates every field and posts them. A picked picture is first snapshotted with the form
 * text into preferences, then uploaded as the avatar or as photo-wall slot psPic, and the upload
 * callbacks reload the profile and post refresh events. When the screen was opened with the "type"
 * extra set to true, leaving it by back or by a successful save starts MainActivity first.
 */
package com.brarolor.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.brarolor.app.AppManager;
import com.brarolor.bean.BaseResult;
import com.brarolor.bean.CityData;
import com.brarolor.bean.PersonData;
import com.brarolor.bean.UploadImgResult;
import com.brarolor.bean.VoiceUploadResult;
import com.brarolor.common.Config;
import com.brarolor.common.EventManager;
import com.brarolor.http.ParamsProvider;
import com.brarolor.http.ReqListenner;
import com.brarolor.http.UploadFileTask;
import com.brarolor.http.UploadListener;
import com.brarolor.http.VolleyReqQuest;
import com.brarolor.mvp_presenter.PersonPresenter;
import com.brarolor.mvp_presenter.WritePostPresenter;
import com.brarolor.mvp_view.PersonView;
import com.brarolor.mvp_view.WriteTopicView;
import com.brarolor.utils.DialogFactory;
import com.brarolor.utils.JsonParser;
import com.brarolor.utils.PicturePicker;
import com.brarolor.utils.Res;
import com.brarolor.utils.SPUtil;
import com.brarolor.utils.ViewInjection;
import com.brarolor.widget.CircleImageView;
import com.brarolor.widget.PickDialog;
import com.brarolor.widget.PickDialogListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**个人资料编辑界面*/
public class PersonalEditActivity extends BaseActivity implements
		 View.OnClickListener,PersonView, WriteTopicView, UploadListener{
	/** 基本信息 */
	private View parentView;
	// 标题栏上的保存按钮
	@ViewInjection(id = R.id.save_right)
	private TextView saveTV;
	@ViewInjection(id = R.id.back_1)
	private ImageView backImage;
	@ViewInjection(id = R.id.back_text)
	private TextView backTV;
	/**
	 * Set from the "type" intent extra; when true, both back buttons and a successful save start
	 * MainActivity before finishing, and a successful save then posts no refresh events.
	 */
	private boolean isFirst = false;
	/**
	 * Area id of the chosen province as text, filled by setData or by a province pick; empty means
	 * none is chosen, which blocks the city list and the save.
	 */
	private String proid = "";

	/**
	 * Area id of the chosen city as text; it is cleared whenever a province list is requested, so
	 * a saved city always comes from a pick made after the latest province request.
	 */
	private String cityid = "";
	// 人物头像
	@ViewInjection(id = R.id.user_icon)
	private CircleImageView headImage;
	// 相册
	List<String> personPic = new ArrayList<String>();
	// 当前选择的相册
	private int psPic = 1;
	@ViewInjection(id = R.id.person_image_one)
	private ImageView personImageOne;
	@ViewInjection(id = R.id.person_image_two)
	private ImageView personImageTwo;
	@ViewInjection(id = R.id.person_image_three)
	private ImageView personImageThree;
	@ViewInjection(id = R.id.person_image_four)
	private ImageView personImageFour;
	@ViewInjection(id = R.id.person_image_five)
	private ImageView personImageFive;
	@ViewInjection(id = R.id.person_image_six)
	private ImageView personImageSix;
	@ViewInjection(id = R.id.person_image_Seven)
	private ImageView personImageSven;
	@ViewInjection(id = R.id.person_image_eight)
	private ImageView personImageEight;

	// 昵称
	@ViewInjection(id = R.id.nuname)
	private EditText nuNameTV;
	// 性别
	@ViewInjection(id = R.id.sex)
	private TextView sexTV;
	/**
	 * Used only by showTimeDialog, which replaces it with the current date on each call.
	 */
	private Calendar c = null;
	// 出生日期
	@ViewInjection(id = R.id.birthdate)
	private TextView birthdateTV;
	// 个性签名
	@ViewInjection(id = R.id.personalized_signature)
	private EditText signatureTV;
	// 个人介绍
	@ViewInjection(id = R.id.p_introduction)
	private EditText introTV;
	// 联系方式
	@ViewInjection(id = R.id.photo)
	private EditText photoTV;
	// 姓名
	@ViewInjection(id = R.id.name)
	private EditText nameTV;
	// 城市图角
	@ViewInjection(id = R.id.city_img)
	private ImageView cityIV;
	// 城市
	@ViewInjection(id = R.id.city)
	private TextView cityTV;
	// 城市布局
	@ViewInjection(id = R.id.city_linear)
	private LinearLayout cityLL;
	// 省份图角
	@ViewInjection(id = R.id.province_img)
	private ImageView provinceIV;
	// 省份
	@ViewInjection(id = R.id.province)
	private TextView provinceTV;
	// 省份布局
	@ViewInjection(id = R.id.province_linear)
	private LinearLayout provinceLL;
	// 详细地址
	@ViewInjection(id = R.id.address)
	private EditText addressTV;
	// 性别布局
	@ViewInjection(id = R.id.sex_linear)
	private LinearLayout sexLL;
	/**
	 * Loads the profile; it is called again after each picture upload, so the form is refilled
	 * with the server's current data.
	 */
	private PersonPresenter presenter;
	public static int REQUESTCODE = 1;
	/**
	 * Tells the sex picker's result apart from picture picker results in onActivityResult.
	 */
	public static int REQUESTCODE_SEX = 10;
	private PicturePicker picker;
	private static final int TO_SELECT_PHOTO_HEADER = 1;
	/**
	 * Local path the picker returned for the latest activity result; empty when that result was
	 * not a picture.
	 */
	private String pictureUrl = "";
	private String imageUrl = "";
	WritePostPresenter writePostPresenter;
	private static final int postReqCode = 27;
	private PickDialog pickDialog;

	private String voiceId = "";

	/**
	 * Set before the picker opens; decides whether the next picked picture goes to the avatar
	 * endpoint or to a photo-wall slot, and whether onPostResult shows the returned URL in the
	 * avatar view.
	 */
	private boolean isHeadImage = false;
	/**
	 * Wait dialog shown during a photo-wall upload; null until the first one is shown.
	 */
	private AlertDialog dialog = null;

	@Override
	@SuppressLint("InflateParams")
	protected void initView(Bundle savedInstanceState) {
		Res.init(this);
		/** 基本信息 */
		parentView = getLayoutInflater().inflate(R.layout.person_edit, null);
		setContentView(parentView);
		// Defaults to false when the extra is absent.
		isFirst = getIntent().getBooleanExtra("type", false);
		// 标题栏返回按钮
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(this);
		backTV.setVisibility(View.VISIBLE);
		backTV.setOnClickListener(this);
		initViews();
		presenter = new PersonPresenter();
		presenter.attachTo(this);
		// The result arrives later through showPersonData or showError.
		presenter.getPersonData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 标题栏返回按钮
		case R.id.back_1:					
		case R.id.back_text:
			// When isFirst is true MainActivity is started before this activity is finished, so
			// MainActivity is what shows after this screen closes.
			if (isFirst) {
				startActivity(new Intent(this, MainActivity.class));
			}
			AppManager.getAppManager().finishActivity(this);
			break;
		// 头像
		case R.id.user_icon:
			// Avatar and photo-wall cases share one picker; isHeadImage and psPic must be set
			// before showPickDialog because onActivityResult reads them when the picture comes
			// back.
			isHeadImage = true;
			picker.showPickDialog(this);
			break;
		// 性别
		case R.id.sex:
			showSex();
			break;
		// 生日
		case R.id.birthdate:
			showTimeDialog();
			break;
		// 照片墙
		case R.id.person_image_one:
			isHeadImage = false;
			// Slots are numbered 1 to 8, and psPic is sent as the upload's "sequence" parameter,
			// e.g. tapping the third image uploads with sequence "3".
			psPic = 1;
			picker.showPickDialog(this);
			break;
		case R.id.person_image_two:
			isHeadImage = false;
			psPic = 2;
			picker.showPickDialog(this);
			break;
		case R.id.person_image_three:
			isHeadImage = false;
			psPic = 3;
			picker.showPickDialog(this);
			break;
		case R.id.person_image_four:
			isHeadImage = false;
			psPic = 4;
			picker.showPickDialog(this);
			break;
		case R.id.person_image_five:
			isHeadImage = false;
			psPic = 5;
			picker.showPickDialog(this);
			break;
		case R.id.person_image_six:
			isHeadImage = false;
			psPic = 6;
			picker.showPickDialog(this);
			break;
		case R.id.person_image_Seven:
			isHeadImage = false;
			psPic = 7;
			picker.showPickDialog(this);
			break;
		case R.id.person_image_eight:
			isHeadImage = false;
			psPic = 8;
			picker.showPickDialog(this);
			break;
		case R.id.province_img:
			// Area id 0 requests the province list; the city text and id are cleared at once,
			// before any response, so a city chosen under the old province cannot be saved with a
			// new one.
			getPro(0, "pro");
			cityTV.setText("");
			cityid = "";
			break;
		case R.id.city_img:
			// The city list needs the province's area id as its parent; proid is parsed as an
			// integer here, so it has to hold numeric text.
			if (proid.equals("")) {
				toast("请先选择省份");
			} else {
				getPro(Integer.parseInt(proid), "city");
			}

			break;
		default:
			break;
		}

	}

	/*** 初始化图片加载器 */
	private void configImageLoader() {
		// 初始化ImageLoader
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.xiaoka_big_error)
				.showImageForEmptyUri(R.drawable.xiaoka_big_error)
				.showImageOnFail(R.drawable.xiaoka_big_error).cacheInMemory(true)
				.cacheOnDisc(true).build();
		// LIFO loads the most recently requested image first, worker threads run at NORM_PRIORITY
		// - 2 (that is 3), disc cache files are named by the MD5 of the image URI, and the stub,
		// empty-URI and failure images are the same drawable.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Configures the ImageLoader singleton that every displayImage call in setData and
		// onPostResult goes through.
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void showPersonData(PersonData data) {
		// The loader is configured on every data arrival, and it must be ready before setData
		// calls displayImage.
		configImageLoader();
		setData(data);
	}

	private void initViews() {
		writePostPresenter = new WritePostPresenter(this);
		// The picker is shared by the avatar and all eight photo-wall slots; scale 1 is set once
		// here and applies to every pick.
		picker = PicturePicker.init(this);
		picker.setScale(1f);
		headImage.setOnClickListener(PersonalEditActivity.this);
		nuNameTV.setOnClickListener(PersonalEditActivity.this);
		photoTV.setOnClickListener(PersonalEditActivity.this);
		sexTV.setOnClickListener(PersonalEditActivity.this);
		birthdateTV.setOnClickListener(PersonalEditActivity.this);
		introTV.setOnClickListener(PersonalEditActivity.this);
		provinceTV.setOnClickListener(PersonalEditActivity.this);
		nameTV.setOnClickListener(PersonalEditActivity.this);
		signatureTV.setOnClickListener(PersonalEditActivity.this);
		cityTV.setOnClickListener(PersonalEditActivity.this);
		addressTV.setOnClickListener(PersonalEditActivity.this);
		// 保存按钮
		saveTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String uname = nuNameTV.getText().toString();
				// Code 0 means the sex text matches neither of the two strings below; 1 and 2 are
				// the same codes setData maps back to text.
				int sex = 0;
				if (sexTV.getText().toString().equals("男")) {
					sex = 1;
				} else if (sexTV.getText().toString().equals("女")) {
					sex = 2;
				}
				String birth_date = birthdateTV.getText().toString();
				String personalized_signature = signatureTV.getText().toString();
				String intro = introTV.getText().toString();
				String name = nameTV.getText().toString();
				String address = addressTV.getText().toString();
				String mobile = photoTV.getText().toString();
				// Empty ids stay 0, e.g. proid "12" becomes 12; areaInt is never changed here, so
				// the area is always sent as 0.
				int provinceInt = 0;
				int cityInt = 0;
				int areaInt = 0;
				if (!proid.equals("")) {
					provinceInt = Integer.parseInt(proid);
				}
				if (!cityid.equals("")) {
					cityInt = Integer.parseInt(cityid);
				}
				if (uname.toString().equals("")) {
					toast("昵称还没填写哦");
				} else if (sex == 0) {
					toast("性别还没填写哦");
				} else if (birth_date.toString().equals("")) {
					toast("出生日期还没填写哦");
				} else if (personalized_signature.toString().equals("")) {
					toast("个性签名还没填写哦");
				} else if (intro.toString().equals("")) {
					toast("个人介绍还没填写哦");
				} else if (name.toString().equals("")) {
					toast("姓名还没填写哦");
				} else if (proid.toString().equals("")) {
					toast("省份还没填写哦");
				} else if (cityid.toString().equals("")) {
					toast("城市还没填写哦");
				} else if (address.toString().equals("")) {
					toast("详细地址还没填写哦");
				} else if (mobile.toString().equals("")) {
					toast("联系方式还没填写哦");
				} else {
					saveData(uname, sex, birth_date, personalized_signature,
							intro, name, provinceInt, cityInt, areaInt, address,
							mobile);
				}
			}
		});
	}

	@Override
	public void showError(String msg) {
		toast(msg);
	}

	private void setData(PersonData data) {
		// An empty portrait URL leaves the avatar view as it is.
		if (!TextUtils.isEmpty(data.getPortrait())) {
			ImageLoader.getInstance().displayImage(data.getPortrait(), headImage);
		}
		nuNameTV.setText(data.getUname());
		if (!TextUtils.isEmpty(data.getSex())) {
			// Server values "1" and "2" pick the displayed string; any other value leaves the sex
			// text unchanged, and the save button treats unmatched text as code 0.
			if (data.getSex().equals("1")) {
				sexTV.setText(R.string.man);
			} else if (data.getSex().equals("2")) {
				sexTV.setText(R.string.woman);
			}
		}			
		// These ids overwrite any province or city picked before the data arrived, including picks
		// made before an upload triggered a reload.
		proid = data.getProvince();
		cityid = data.getCity();
		birthdateTV.setText(data.getBirthDate());
		signatureTV.setText(data.getPersonalized_signature());
		introTV.setText(data.getIntro());
		nameTV.setText(data.getName());
		provinceTV.setText(data.getProvinceName());
		// City and area names are joined with no separator, e.g. city "A" and area "B" display as
		// "AB".
		cityTV.setText(data.getCityName() + data.getAreaName());
		addressTV.setText(data.getAddress());
		photoTV.setText(data.getMobile());
		// Each sort slot 1 to 8 feeds its own image view; a missing sort or an empty URL leaves
		// that view untouched.
		if (data.getPicture() != null) {
			if (data.getPicture().getSort1() != null
					&& !TextUtils.isEmpty(data.getPicture().getSort1()
							.getPicUrl())) {
				ImageLoader.getInstance().displayImage(
						data.getPicture().getSort1().getPicUrl(), personImageOne);
			}
			if (data.getPicture().getSort2() != null
					&& !TextUtils.isEmpty(data.getPicture().getSort2()
							.getPicUrl())) {
				ImageLoader.getInstance().displayImage(
						data.getPicture().getSort2().getPicUrl(), personImageTwo);
			}
			if (data.getPicture().getSort3() != null
					&& !TextUtils.isEmpty(data.getPicture().getSort3()
							.getPicUrl())) {
				ImageLoader.getInstance().displayImage(
						data.getPicture().getSort3().getPicUrl(),
						personImageThree);
			}
			if (data.getPicture().getSort4() != null
					&& !TextUtils.isEmpty(data.getPicture().getSort4()
							.getPicUrl())) {
				ImageLoader.getInstance().displayImage(
						data.getPicture().getSort4().getPicUrl(), personImageFour);
			}
			if (data.getPicture().getSort5() != null
					&& !TextUtils.isEmpty(data.getPicture().getSort5()
							.getPicUrl())) {
				ImageLoader.getInstance().displayImage(
						data.getPicture().getSort5().getPicUrl(), personImageFive);
			}
			if (data.getPicture().getSort6() != null
					&& !TextUtils.isEmpty(data.getPicture().getSort6()
							.getPicUrl())) {
				ImageLoader.getInstance().displayImage(
						data.getPicture().getSort6().getPicUrl(), personImageSix);
			}
			if (data.getPicture().getSort7() != null
					&& !TextUtils.isEmpty(data.getPicture().getSort7()
							.getPicUrl())) {
				ImageLoader.getInstance().displayImage(
						data.getPicture().getSort7().getPicUrl(), personImageSven);
			}
			if (data.getPicture().getSort8() != null
					&& !TextUtils.isEmpty(data.getPicture().getSort8()
							.getPicUrl())) {
				ImageLoader.getInstance().displayImage(
						data.getPicture().getSort8().getPicUrl(),
						personImageEight);
			}
		}

	}

	/** 设置日期 */
	private void showTimeDialog() {
		// The dialog opens on today's date.
		c = Calendar.getInstance();
		Dialog dialog = new DatePickerDialog(PersonalEditActivity.this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker dp, int year,
							int month, int dayOfMonth) {
						// DatePicker months are zero-based, hence the +1; no zero padding is
						// added, e.g. 5 March 2001 gives "2001-3-5", and that string is sent as
						// birth_date unchanged.
						birthdateTV.setText(new StringBuilder().append(year)
								.append("-").append(month + 1).append("-")
								.append(dayOfMonth));
					}
				}, c.get(Calendar.YEAR), // 传入年份
				c.get(Calendar.MONTH), // 传入月份
				c.get(Calendar.DAY_OF_MONTH) // 传入天数
				);
		dialog.show();
	}

	/** 我的－－》 性别 */
	private void showSex() {
		// The chosen text comes back in onActivityResult under the extra "sexStr".
		Intent intent = new Intent(this, SelectSexActivity.class);
		startActivityForResult(intent, REQUESTCODE_SEX);
	}

	/** 保存个人信息 */
	private void saveData(String uname, int sex, String birth_date,
			String personalized_signature, String intro, String nameStr,
			int provinceInt, int cityInt, int areaInt, String addressStr,
			String mobileStr) {
		// Posts to "user/updateUserInformation"; the response tag is compared with the same path
		// before the body is parsed as a BaseResult.
		VolleyReqQuest.getOrderDetail("user/updateUserInformation",
				ParamsProvider.getSaveParams(uname, sex, birth_date,
						personalized_signature, intro, nameStr, provinceInt,
						cityInt, areaInt, addressStr, mobileStr),
				new ReqListenner<String>() {
					@Override
					public void onResponse(String tag, String response) {
						if (tag.equals("user/updateUserInformation")) {
							BaseResult data = JsonParser
									.getEntity(response, BaseResult.class);
							RequestData(data);
						}
					}

					@Override
					public void onErrorResponse(String tag, Object error) {
						toast(error);
					}
				});
	}

	private void RequestData(BaseResult data) {

		// Only a status equal to SUCCESS_CODE together with info exactly "保存成功" closes the screen;
		// any other reply is dropped without a message.
		if (data.getStatus() == Config.SUCCESS_CODE) {
			if (data.getInfo().equals("保存成功")) {
				if (isFirst) {
					startActivity(new Intent(this, MainActivity.class));
				} else {
					// Both refresh events carry a null payload; on a first-time entry MainActivity
					// is started instead and no event is posted.
					EventManager.getDefualt().post("update_profile", null);
					EventManager.getDefualt().post("update_mine", null);

				}
				AppManager.getAppManager().finishActivity(this);
			}
		}
	}

	/*** 显示城市列表窗口 */
	private void ShowDialogList(final List<CityData.data.cityList> list, final String type) {
		// type "pro" or "city" decides which text view and which id field a tapped item writes;
		// position indexes straight into list.
		pickDialog = new PickDialog(this, getString(R.string.dialog_title), new PickDialogListener() {

			@Override
			public void onListItemLongClick(int position, String string) {}

			@Override
			public void onListItemClick(int position, String string) {
				if(type.equals("pro")){
					provinceTV.setText(list.get(position).getName()
							.toString());
					proid = list.get(position).getArea_id()
							.toString();
				}
				else if(type.equals("city")){
					cityTV.setText(list.get(position).getName()
							.toString());
					cityid = list.get(position).getArea_id()
							.toString();
				}
				
			}

			@Override
			public void onCancel() {
			}
		});
		pickDialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		android.view.WindowManager.LayoutParams params = pickDialog.getWindow()
				.getAttributes();
		// The window is resized after show to 80% of the display width and 60% of its height, e.g.
		// 1080x1920 gives 864x1152.
		params.width = (int) (display.getWidth() * 0.8);
		params.height = (int) (display.getHeight() * 0.6);

		pickDialog.getWindow().setAttributes(params);
		
		// The Handler posts to the current thread's looper; the zero delay queues the list fill to
		// run after this method returns rather than inline.
		new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pickDialog.initListViewData(list);
            }
        }, 0);
		

	}

	/** 获取相应城市 */
	private void getPro(int areaId,final String type) {
		// areaId 0 fetches provinces and a province id fetches its cities; type passes through
		// unchanged to the pick dialog.
		VolleyReqQuest.getOrderDetail("user/getCityList",
				ParamsProvider.getCityParams(areaId),
				new ReqListenner<String>() {
					@Override
					public void onResponse(String tag, String response) {
						if (tag.equals("user/getCityList")) {
							CityData data = JsonParser.getEntity(
									response, CityData.class);
							handleCityData(data,type);

						}
					}

					@Override
					public void onErrorResponse(String tag, Object error) {
						toast(error);
					}
				});
	}

	private void handleCityData(CityData data,String type) {
		// A non-success status shows nothing to the user.
		if (data.getStatus() == Config.SUCCESS_CODE) {
			ShowDialogList(data.getData().getCityList(),type);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 返回时未选择性别则没有数据
		if (requestCode == REQUESTCODE_SEX && data != null && data.getExtras() != null) {
			String sexStr = data.getExtras().getString("sexStr");
			sexTV.setText(sexStr);
		}
		// The picker is consulted for every result, the sex picker's included; only a non-empty
		// path starts an upload.
		pictureUrl = picker.onActivityResult(requestCode, resultCode, data);
		if (!TextUtils.isEmpty(pictureUrl)) {
			// The form text is snapshotted before uploading so onPostResult can put it back;
			// province and city are kept as display text only, and proid and cityid are not part
			// of the snapshot.
			savePersonInfo();
			if (isHeadImage) {
				writePostPresenter.upload("user/changeAvatar", pictureUrl);
			} else {
				// Photo-wall uploads run as an UploadFileTask reporting to this activity through
				// onPreExecute, onFinishExecute and onError, the last two dismissing this wait
				// dialog; the avatar upload above goes through writePostPresenter and shows no
				// dialog here.
				showWaitDialog(R.string.uploading);
				UploadFileTask task = new UploadFileTask("user/userPicture", this);
				task.setAddParams("sequence", psPic + "");
				task.execute(pictureUrl);
			}

		}
	}

	@Override
	public void showWaitDialog(Object str) {
		// Each call replaces the stored reference, so dimssWaitDialog dismisses only the latest
		// dialog.
		dialog = DialogFactory.showWaitDailog(this, str);
	}

	@Override
	public void dimssWaitDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void showMsg(Object msg) {
		toast(msg);

	}

	@Override
	public void onPostResult(VoiceUploadResult result) {
		// Keeps the returned voice id in voiceId and reports success.
		voiceId = result.getVoice_id();
		toast(R.string.upload_success);
	}

	@Override
	public void onPostResult(UploadImgResult result) {
		// This puts back the form text snapshotted in onActivityResult. The getPersonData call
		// below later rewrites the fields through setData when the server data arrives.
		getSavePersoninfo();
		// Only the avatar shows the returned URL at once; photo-wall images appear when the reload
		// below refills the form.
		if (isHeadImage) {
			ImageLoader.getInstance().displayImage(result.getUrl(), headImage);
		}
		presenter.getPersonData();
		EventManager.getDefualt().post("update_profile", null);
		EventManager.getDefualt().post("update_mine", null);
		toast(R.string.upload_success);
	}

	@Override
	public void onSuccessPost() {
		// Finishes this screen when writePostPresenter reports a successful post.
		AppManager.getAppManager().finishActivity(this);
	}
	private void savePersonInfo() {
		// Reads the current text of ten form fields; each is stored under the field name followed
		// by "Save".
		String unameSave = nuNameTV.getText().toString();
		String sexSave = sexTV.getText().toString();
		String birth_dateSave = birthdateTV.getText().toString();
		String personalized_signatureSave = signatureTV.getText().toString();
		String introSave = introTV.getText().toString();
		String nameSave = nameTV.getText().toString();
		String addressSave = addressTV.getText().toString();
		String mobileSave = photoTV.getText().toString();
		String provinceSave = provinceTV.getText().toString();
		String citySave = cityTV.getText().toString();
		// All values share the "brarolor" preferences file. Province and city are stored
		// as display text only.
		SPUtil.write(this, "brarolor", "unameSave",unameSave);
		SPUtil.write(this, "brarolor", "sexSave",sexSave);
		SPUtil.write(this, "brarolor", "birth_dateSave",birth_dateSave);
		SPUtil.write(this, "brarolor", "personalized_signatureSave",personalized_signatureSave);
		SPUtil.write(this, "brarolor", "introSave",introSave);
		SPUtil.write(this, "brarolor", "nameSave",nameSave);
		SPUtil.write(this, "brarolor", "addressSave",addressSave);
		SPUtil.write(this, "brarolor", "mobileSave",mobileSave);
		SPUtil.write(this, "brarolor", "provinceSave",provinceSave);
		SPUtil.write(this, "brarolor", "citySave",citySave);
	}

	private void getSavePersoninfo() {
		// Reads back the same ten keys that savePersonInfo writes, then pushes them into the
		// views.
		String unameGet = SPUtil.readString(this, "brarolor", "unameSave");
		String sexGet = SPUtil.readString(this, "brarolor", "sexSave");
		String birth_dateGet = SPUtil.readString(this, "brarolor", "birth_dateSave");
		String personalized_signatureGet = SPUtil.readString(this, "brarolor", "personalized_signatureSave");
		String introGet = SPUtil.readString(this, "brarolor", "introSave");
		String nameGet = SPUtil.readString(this, "brarolor", "nameSave");
		String addressGet = SPUtil.readString(this, "brarolor", "addressSave");
		String mobileGet = SPUtil.readString(this, "brarolor", "mobileSave");
		String provinceGet = SPUtil.readString(this, "brarolor", "provinceSave");
		String cityGet = SPUtil.readString(this, "brarolor", "citySave");
		temporarySetPersonInfo(unameGet, sexGet, birth_dateGet, personalized_signatureGet, introGet, nameGet, addressGet, mobileGet, provinceGet, cityGet);
	}

	private void temporarySetPersonInfo(String unameGet, String sexGet, String birth_dateGet, String personalized_signatureGet, String introGet, String nameGet, String addressGet, String mobileGet, String provinceGet, String cityGet) {
		// Sets the views' text directly rather than going through setData, so proid and cityid
		// keep their current values.
		nuNameTV.setText(unameGet);
		sexTV.setText(sexGet);
		birthdateTV.setText(birth_dateGet);
		signatureTV.setText(personalized_signatureGet);
		introTV.setText(introGet);
		nameTV.setText(nameGet);
		provinceTV.setText(provinceGet);
		cityTV.setText(cityGet);
		addressTV.setText(addressGet);
		photoTV.setText(mobileGet);
	}

	@Override
	public void onPreExecute(String tag) {
		
	}

	@Override
	public void onFinishExecute(String tag, String result) {
		// Only the photo-wall tag is handled; the snapshot is not restored here, and the form is
		// refilled by getPersonData once the reload arrives.
		if (tag.equals("user/userPicture")) {
			dimssWaitDialog();
			presenter.getPersonData();
			EventManager.getDefualt().post("update_profile", null);
			EventManager.getDefualt().post("update_mine", null);
		}
	}

	@Override
	public void onError(String tag, String errMsg) {
		// Only photo-wall upload errors are handled: the wait dialog is dismissed and the message
		// is toasted.
		if (tag.equals("user/userPicture")) {
			dimssWaitDialog();
			toast(errMsg.toString());
		}
	}

}
