/*
 * Exercises the personal-centre screens reached from the Mine tab under Robolectric, against the
 * server from ServerRule: the dashboard, home pages and their JavaScript bridge, profile editing,
 * courses, threads, favourites and followers. Screens are built through open, which records each
 * controller in screens. After every test, closeScreens waits for outstanding replies and then
 * destroys those screens, because they stay registered for app events. The same listener records
 * the tag of every EventManager post, so tests can assert that a screen announced update_mine or
 * update_profile. page, refresh, shown, click and pullUp find pager fragments, bring list rows on
 * screen and trigger pull-to-refresh in either direction.
 */
package com.brarolor.ui;

import static com.brarolor.testutil.Screens.count;
import static com.brarolor.testutil.Screens.drag;
import static com.brarolor.testutil.Screens.row;
import static com.brarolor.testutil.Screens.started;
import static com.brarolor.testutil.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.alipay.sdk.app.PayingAlipay;
import com.branonex.pullrefresh.PullToRefreshBase;
import com.branonex.pullrefresh.PullToRefreshGridView;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.bean.MineData;
import com.brarolor.common.EventManager;
import com.brarolor.fragment.MineFansLeftFragment;
import com.brarolor.fragment.MineFragment;
import com.brarolor.mvp_model.PersonHomeJsInterface;
import com.brarolor.testutil.ServerRule;
import com.brarolor.utils.JsonParser;
import com.brarolor.widget.TabHostView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J29-J35: the personal centre, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
	/**
	 * A fresh server for each test. mine() signs in through it, and server.ask queries it as the
	 * signed-in user.
	 */
	@Rule
	public ServerRule server = new ServerRule();
	/**
	 * Holds the picture files made by pickAndCrop, which are deleted after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Every screen opened by this test, in the order it was opened, so they can all be torn down
	 * in closeScreens.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();
	private final List<String> events = new ArrayList<String>();
	/**
	 * Only the tag is kept and the data is ignored. Duplicates are kept too, so contains() checks
	 * for at least one post.
	 */
	private final EventManager.EventListener listener = (tag, data) -> events.add(tag);

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registered before any screen is built, so events posted during a screen's setup are
		// recorded as well.
		EventManager.getDefualt().register(listener);
	}

	/** Waits for every reply the screens asked for, then closes them (they listen to events). */
	@After
	public void closeScreens() throws Exception {
		// Waiting comes first so that no reply reaches an activity that has already been
		// destroyed.
		server.awaitReplies();
		EventManager.getDefualt().unRegister(listener);
		for (ActivityController<?> c : screens) {
			c.pause().stop().destroy();
		}
	}

	private <T extends Activity> T open(Intent intent, Class<T> type) {
		// Fails early if the click started a different screen than the test expects.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		screens.add(c);
		return c.get();
	}

	/** Signs the user in and opens the Mine tab, once it shows the server's counts. */
	private MainActivity mine(String uid) throws InterruptedException {
		server.signIn(uid);
		MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
		((TabHostView) main.findViewById(R.id.main_tab)).getChildAt(4).performClick();
		// The user name is filled only after the server's profile reply arrives, so a non-empty
		// name means the counts are loaded as well.
		server.waitFor(() -> main.findViewById(R.id.user_name) != null && text(main, R.id.user_name).length() > 0);
		return main;
	}

	/** Clicks a row of the Mine tab and opens the screen it starts. */
	private <T extends Activity> T openRow(MainActivity main, int id, Class<T> type) {
		main.findViewById(id).performClick();
		return open(started(main, type), type);
	}

	/** The root view of a pager page (a fragment of MyFragmentAdapter). */
	private static View page(Activity a, int position) {
		// Fragments added by the pager are found by tag, built as "pager:" plus the pager id plus
		// ":" plus the position. Position 1 gives "pager:<id>:1".
		return a.getFragmentManager().findFragmentByTag("pager:" + R.id.forum_fragment_pager + ":" + position).getView();
	}

	private static PullToRefreshListView refresh(View page) {
		return page.findViewById(R.id.course_listview);
	}

	/** The list's row at position as shown on screen. */
	private View shown(AbsListView list, int position) throws InterruptedException {
		// Rows outside the visible window have no view, so the row is scrolled in first. Its child
		// index is position minus the first visible position: position 12 with row 8 first gives
		// child 4.
		list.setSelection(position);
		server.waitFor(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private void click(AbsListView list, int position) throws InterruptedException {
		// The row's position is passed as the id as well.
		list.performItemClick(shown(list, position), position, position);
	}

	/** Scrolls to the list's end and pulls up to load the next page. */
	private void pullUp(PullToRefreshBase<?> refresh, AbsListView list) throws InterruptedException {
		// A pull-up only loads more once the last row is visible.
		shown(list, list.getCount() - 1);
		// A negative distance drags upward, which loads the next page. The positive 400 used
		// elsewhere pulls down to reload.
		drag(refresh, -400);
	}

	@Test
	public void j29_mineDashboardCountsAndReload() throws Exception {
		MainActivity main = mine("1");
		assertEquals("小明", text(main, R.id.user_name));
		assertEquals("初级咖啡师", text(main, R.id.user_level));
		assertEquals(View.GONE, main.findViewById(R.id.vip).getVisibility());
		assertEquals("13", text(main, R.id.course_num));
		assertEquals("6", text(main, R.id.post_num));
		assertEquals("0", text(main, R.id.collection_num));
		// User 1 starts with 13 courses, 6 threads, no favourites and 1 fan.
		assertEquals("1", text(main, R.id.fans_num));

		// A thread and a favourite made elsewhere show after "update_mine".
		assertEquals(1, server.ask("bbs/postThread", "weiba_id", "1", "title", "新帖", "content", "内容").get("status").getAsInt());
		assertEquals(1, server.ask("Class/FavoriteClass", "classId", "5").get("status").getAsInt());
		EventManager.getDefualt().post("update_mine", null);
		// The thread count goes from 6 to 7 and the favourite count from 0 to 1. The screen
		// refreshes only when update_mine is posted.
		server.waitFor(() -> text(main, R.id.post_num).equals("7"));
		assertEquals("1", text(main, R.id.collection_num));

		// rows and screens are parallel arrays: clicking rows[i] must start screens[i].
		int[] rows = {R.id.person, R.id.course, R.id.post, R.id.Collection, R.id.fans};
		Class<?>[] screens = {PersonalHomeActivity.class, MineCourseActivity.class, MinePostActivity.class,
				MineCollectionActivity.class, MineFansActivity.class};
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			Intent next = started(main, screens[i]);
			// Only the home, course and thread screens (i = 0, 1, 2) are given the viewed user's
			// id as hisuid.
			if (i < 3) {
				assertEquals("1", next.getStringExtra("hisuid"));
			}
		}

		// A user without a picture: the error picture shows in its place.
		MineFragment tab = (MineFragment) main.getFragmentManager().getFragments().stream()
				.filter(f -> f instanceof MineFragment).findFirst().get();
		// An empty portrait in the reply makes the tab show the error picture in place of a
		// downloaded one.
		tab.showMineData(JsonParser.getEntity("{\"status\":1,\"data\":{\"uname\":\"小明\",\"portrait\":\"\"}}", MineData.class));
		assertEquals(R.drawable.xiaoka_big_error,
				shadowOf(((ImageView) main.findViewById(R.id.user_icon)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void j30_homePagesItemsFollowAndMessage() throws Exception {
		MainActivity main = mine("1");
		PersonalHomeActivity home = openRow(main, R.id.person, PersonalHomeActivity.class);
		WebView web = home.findViewById(R.id.wbView);
		// The token sent in the home page URL is the one saved in the "brarolor" preferences at
		// sign-in.
		String token = RuntimeEnvironment.getApplication().getSharedPreferences("brarolor", 0).getString("token", "");
		assertEquals(server.getServer().getBase() + "H5/space/userspace/uid/1/token/" + token + "/client/android/hisuid/1",
				shadowOf(web).getLastLoadedUrl());
		String page = server.fetch(shadowOf(web).getLastLoadedUrl());
		assertTrue(page.contains("小明") && page.contains("每天进步一点点"));
		PersonHomeJsInterface bridge = (PersonHomeJsInterface) shadowOf(web).getJavascriptInterface("PersonHome");

		// Each item link calls the bridge as the page declares it: (id, subject).
		Matcher course = Pattern.compile("PersonHome\\.PHcourseItem\\('([^']*)','([^']*)'\\)").matcher(page);
		assertTrue(course.find());
		bridge.PHcourseItem(course.group(1), course.group(2));
		Intent detail = started(home, CourseDetailActivity.class);
		assertEquals("1", detail.getStringExtra("id"));
		assertEquals("零基础英语发音入门", detail.getStringExtra("title"));
		Matcher thread = Pattern.compile("PersonHome\\.PHPostItem\\('([^']*)','([^']*)'\\)").matcher(page);
		assertTrue(thread.find());
		bridge.PHPostItem(thread.group(1), thread.group(2));
		assertEquals("11", started(home, ForumDetailActivity.class).getStringExtra("id"));
		Matcher picture = Pattern.compile("PersonHome\\.bigImage\\('([^']*)'\\)").matcher(page);
		assertTrue(picture.find());
		bridge.bigImage(picture.group(1));
		// bigImage posts its work to the main looper, so the looper must run before the started
		// intent can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(started(home, WatchBigPicActivity.class).getExtras().toString().contains(picture.group(1)));
		bridge.PHcourseAll();
		assertEquals("1", started(home, MineCourseActivity.class).getStringExtra("hisuid"));
		bridge.PHFans();
		started(home, MineFansActivity.class);
		home.findViewById(R.id.edit).performClick();
		started(home, PersonalEditActivity.class);

		// Another user's home: from a fan's avatar.
		MineFansActivity fans = openRow(main, R.id.fans, MineFansActivity.class);
		// Page 1 of the fans screen is the fans list. User 1 has one fan, user 2.
		ListView fanList = refresh(page(fans, 1)).getRefreshableView();
		server.waitFor(() -> count(fanList) == 1);
		shown(fanList, 0).findViewById(R.id.user_icon).performClick();
		Intent his = started(fans, PersonalHomeActivity.class);
		assertEquals("2", his.getStringExtra("hisuid"));
		PersonalHomeActivity other = open(his, PersonalHomeActivity.class);
		assertEquals("小红的主页", text(other, R.id.title_text));
		WebView otherWeb = other.findViewById(R.id.wbView);
		assertTrue(server.fetch(shadowOf(otherWeb).getLastLoadedUrl()).contains("PersonHome.addFriend(2)"));
		PersonHomeJsInterface otherBridge = (PersonHomeJsInterface) shadowOf(otherWeb).getJavascriptInterface("PersonHome");
		// The toast count is taken before the call so the wait below reacts only to a new toast.
		int toasts = ShadowToast.shownToastCount();
		otherBridge.addFriend(2);
		server.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		// The server's friend list of type 3 now holds one entry.
		assertEquals(1, server.ask("UserCenter/myFriend", "type", "3").getAsJsonArray("list").size());
		// Fetched again, the page now marks user 2 as followed.
		assertTrue(server.fetch(shadowOf(otherWeb).getLastLoadedUrl()).contains("已关注"));
		otherBridge.sendMessage();
		Intent chat = started(other, ChatActivity.class);
		assertEquals("2", chat.getStringExtra("id"));
		assertEquals("小红", chat.getStringExtra("title"));
	}

	/** Picks a picture in the gallery and answers the crop screen with it, as CropActivity does. */
	private void pickAndCrop(Activity a) throws IOException {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
		// The gallery pick is started for a result and answered directly, with no picker screen.
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = File.createTempFile("picture", ".png", folder.getRoot());
		Files.copy(new File("stubs/server/apiserver/files/placeholder.png").toPath(), picture.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// Answering the pick starts the crop screen for a result. That crop is answered in turn
		// with the file path in the "data" extra.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture.getPath()));
	}

	/** Picks the named row of the area dialog that the click opens. */
	private void pickArea(View button, String name) throws InterruptedException {
		// The dialog shown before the click is kept so that the wait only accepts a new dialog
		// whose list has rows.
		Dialog before = ShadowDialog.getLatestDialog();
		button.performClick();
		server.waitFor(() -> ShadowDialog.getLatestDialog() != before
				&& count((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.blend_dialog_nextview)) > 0);
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.blend_dialog_nextview);
		for (int i = 0; i < list.getCount(); i++) {
			// Row strings end each text with "|", as the assertions elsewhere show, so a row that
			// is exactly name + "|" is the area itself.
			if (row(list, i).equals(name + "|")) {
				click(list, i);
				return;
			}
		}
		// Reached only if no row matched, so a missing area fails with its name.
		throw new AssertionError(name + " not offered");
	}

	/** Fills sex (on SelectSexActivity), birthday (a date dialog), province and city. */
	private void choose(PersonalEditActivity edit, boolean woman, int year, int month, int day, String province,
			String city) throws InterruptedException {
		edit.findViewById(R.id.sex).performClick();
		Intent sexIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
		SelectSexActivity sex = open(sexIntent, SelectSexActivity.class);
		sex.findViewById(woman ? R.id.woman : R.id.man).performClick();
		sex.findViewById(R.id.enter).performClick();
		// The sex screen's result is handed back by hand, the same way the system would return it
		// to the editor.
		shadowOf(edit).receiveResult(sexIntent, shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());
		edit.findViewById(R.id.birthdate).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based: (1996, 4, 20) is saved as "1996-5-20", and (1998, 0,
		// 1) as "1998-1-1".
		date.updateDate(year, month, day);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The city list depends on the chosen province, so the province must be picked first.
		pickArea(edit.findViewById(R.id.province_img), province);
		pickArea(edit.findViewById(R.id.city_img), city);
	}

	@Test
	public void j31_editProfileWithPicturesAndAreas() throws Exception {
		MainActivity main = mine("1");
		PersonalHomeActivity home = openRow(main, R.id.person, PersonalHomeActivity.class);
		home.findViewById(R.id.edit).performClick();
		PersonalEditActivity edit = open(started(home, PersonalEditActivity.class), PersonalEditActivity.class);
		server.waitFor(() -> text(edit, R.id.nuname).equals("小明"));
		assertEquals("男", text(edit, R.id.sex));
		assertEquals("1995-1-5", text(edit, R.id.birthdate));
		assertEquals("北京市", text(edit, R.id.province));
		assertEquals("海淀区", text(edit, R.id.city));
		assertEquals("学院路1号", text(edit, R.id.address));

		edit.findViewById(R.id.user_icon).performClick();
		pickAndCrop(edit);
		// The portrait upload confirms with a toast. The third album picture is saved when its
		// progress dialog closes.
		server.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		edit.findViewById(R.id.person_image_three).performClick();
		pickAndCrop(edit);
		server.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		JsonObject profile = server.ask("user/getProfile");
		assertTrue(profile.get("portrait").getAsString().contains("/files/upload/"));
		assertTrue(profile.getAsJsonObject("picture").getAsJsonObject("sort3").get("picUrl").getAsString().contains("/files/upload/"));
		// The profile, reloaded after the uploads, is back before the fields change.
		server.awaitReplies();

		choose(edit, true, 1996, 4, 20, "上海市", "黄浦区");
		((EditText) edit.findViewById(R.id.nuname)).setText("小明同学");
		((EditText) edit.findViewById(R.id.address)).setText("");
		// Saving with an empty address only shows a toast, so the screen stays open.
		assertEquals("详细地址还没填写哦", server.clickForToast(edit.findViewById(R.id.save_right)));
		((EditText) edit.findViewById(R.id.address)).setText("南京路8号");
		edit.findViewById(R.id.save_right).performClick();
		server.waitFor(edit::isFinishing);
		// A save announces both the changed profile and the changed dashboard counts.
		assertTrue(events.contains("update_profile") && events.contains("update_mine"));
		profile = server.ask("user/getProfile");
		assertEquals("小明同学", profile.get("uname").getAsString());
		// woman=true is stored as sex "2". The sign-up test chooses man, stored as "1".
		assertEquals("2", profile.get("sex").getAsString());
		assertEquals("1996-5-20", profile.get("birthDate").getAsString());
		assertEquals("上海市", profile.get("provinceName").getAsString());
		assertEquals("黄浦区", profile.get("cityName").getAsString());
		assertEquals("南京路8号", profile.get("address").getAsString());
		// The dashboard picks up the new name through the update_mine event.
		server.waitFor(() -> text(main, R.id.user_name).equals("小明同学"));
	}

	@Test
	public void j31_firstTimeProfileAfterSignUp() throws Exception {
		// Set only for the login click and cleared in finally, so that other tests never see it.
		System.setProperty("sharesdk.user", "qq-user-9");
		try {
			BeforeSignActivity before = open(new Intent(RuntimeEnvironment.getApplication(), BeforeSignActivity.class),
					BeforeSignActivity.class);
			before.findViewById(R.id.login_bt).performClick();
			LoginActivity login = open(started(before, LoginActivity.class), LoginActivity.class);
			login.findViewById(R.id.qq_login).performClick();
			// The login reply arrives asynchronously, so the test waits until a screen has been
			// started.
			server.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
			PersonalEditActivity edit = open(started(login, PersonalEditActivity.class), PersonalEditActivity.class);
			server.awaitReplies();
			assertEquals("", text(edit, R.id.nuname));
			assertEquals("昵称还没填写哦", server.clickForToast(edit.findViewById(R.id.save_right)));
			int[] fields = {R.id.nuname, R.id.personalized_signature, R.id.p_introduction, R.id.name, R.id.address, R.id.photo};
			String[] values = {"新同学", "你好", "刚刚加入。", "张三", "天河路1号", "13900000009"};
			for (int i = 0; i < fields.length; i++) {
				((EditText) edit.findViewById(fields[i])).setText(values[i]);
			}
			assertEquals("性别还没填写哦", server.clickForToast(edit.findViewById(R.id.save_right)));
			choose(edit, false, 1998, 0, 1, "广东省", "广州市");
			edit.findViewById(R.id.save_right).performClick();
			server.waitFor(edit::isFinishing);
			// After the first profile is saved, the main screen opens.
			started(edit, MainActivity.class);
			JsonObject profile = server.ask("user/getProfile");
			assertEquals("新同学", profile.get("uname").getAsString());
			assertEquals("1", profile.get("sex").getAsString());
			assertEquals("1998-1-1", profile.get("birthDate").getAsString());
			assertEquals("3", profile.get("province").getAsString());
			assertEquals("301", profile.get("city").getAsString());
		} finally {
			System.clearProperty("sharesdk.user");
		}
	}

	@Test
	public void j32_myCoursesNotFinishedAndFinishedWithPaging() throws Exception {
		MineCourseActivity courses = openRow(mine("1"), R.id.course, MineCourseActivity.class);
		PullToRefreshListView notRefresh = refresh(page(courses, 0));
		ListView notFinished = notRefresh.getRefreshableView();
		ListView finished = refresh(page(courses, 1)).getRefreshableView();
		// Page 0 lists the courses not finished, 10 on its first page, and page 1 lists the 2
		// finished courses.
		server.waitFor(() -> count(notFinished) == 10 && count(finished) == 2);
		assertEquals("日常英语口语100句|生活中最常用的100句口语，随学随用。|学习中|已完成50%|", row(notFinished, 0));
		pullUp(notRefresh, notFinished);
		server.waitFor(() -> count(notFinished) > 10);
		server.awaitReplies();
		// The second page adds one course, so the list grows from 10 to 11 rows.
		assertEquals(11, count(notFinished));
		assertEquals("商务英语系统课|职场沟通、会议与谈判英语。|未开始|已完成0%|", row(notFinished, 10));

		assertEquals("零基础英语发音入门|从元音、辅音到连读，带你打好发音基础。|共3课时|2人学过|已完成|", row(finished, 0));
		click(finished, 1);
		// Row 1 of the finished list opens course 13.
		assertEquals("13", started(courses, CourseDetailActivity.class).getStringExtra("id"));
		// The strip recommends the courses not yet learned.
		ViewGroup strip = page(courses, 1).findViewById(R.id.header_ll);
		// The header strip shows two recommended courses, and the first one opens course 4.
		assertEquals(2, strip.getChildCount());
		strip.getChildAt(0).performClick();
		assertEquals("4", started(courses, CourseDetailActivity.class).getStringExtra("id"));

		// An error reply reaches the screen: a toast, and the spinner stops.
		server.getServer().signIn("1");
		PullToRefreshListView hasRefresh = refresh(page(courses, 1));
		shown(finished, 0);
		drag(hasRefresh, 400);
		server.waitFor(() -> "未登录".equals(ShadowToast.getTextOfLatestToast()));
		// scrollY 0 means the pull header has been hidden again after the failed refresh.
		assertEquals(0, hasRefresh.getScrollY());

		// Built again, as after turning the device: both pages come back and load.
		server.signIn("1");
		// The last controller in the list is the courses screen, which is rebuilt in place as if
		// the device had been turned.
		ActivityController<?> screen = screens.get(screens.size() - 1);
		screen.recreate();
		ListView again = refresh(page((Activity) screen.get(), 1)).getRefreshableView();
		server.waitFor(() -> count(again) == 2);
	}

	@Test
	public void j12_lessonPlayedToItsEndIsLearned() throws Exception {
		// Order 8 (托福听力系统课, one of its two lessons learned) was paid: the platform's notice.
		assertEquals("success", PayingAlipay.notice(server.getServer().getBase() + "Pay/notify", "8", "399.00"));
		MineCourseActivity courses = openRow(mine("1"), R.id.course, MineCourseActivity.class);
		ListView notFinished = refresh(page(courses, 0)).getRefreshableView();
		PullToRefreshListView hasRefresh = refresh(page(courses, 1));
		ListView finished = hasRefresh.getRefreshableView();
		server.waitFor(() -> count(notFinished) == 10 && count(finished) == 2);
		assertEquals("托福听力系统课|托福听力的题型与笔记方法。|学习中|已完成50%|", row(notFinished, 9));
		click(notFinished, 9);
		CourseDetailActivity course = open(started(courses, CourseDetailActivity.class), CourseDetailActivity.class);
		server.waitFor(() -> course.findViewById(R.id.class_des) != null);
		// The lesson rows are in the list that holds class_des two levels up. Row 2 is the
		// course's second lesson.
		shown((ListView) course.findViewById(R.id.class_des).getParent().getParent(), 2).findViewById(R.id.lession_bt).performClick();
		VideoPlayActivity play = open(started(course, VideoPlayActivity.class), VideoPlayActivity.class);
		// The second lesson's video plays to its end, twice: it counts once.
		MediaPlayer.OnCompletionListener end = shadowOf((VideoView) play.findViewById(R.id.videoview)).getOnCompletionListener();
		end.onCompletion(null);
		// A second completion of the same lesson must not count that lesson as learned again.
		end.onCompletion(null);
		server.awaitReplies();

		// My courses: the course is now finished.
		shown(finished, 0);
		drag(hasRefresh, 400);
		// A pull-down reloads the finished list, which grows from 2 to 3 with this course at the
		// end.
		server.waitFor(() -> count(finished) == 3);
		assertEquals("托福听力系统课|托福听力的题型与笔记方法。|共2课时|1人学过|已完成|", row(finished, 2));
		OrderPayDetailActivity order = open(new Intent(courses, OrderPayDetailActivity.class).putExtra("orderId", "8"),
				OrderPayDetailActivity.class);
		server.waitFor(() -> text(order, R.id.speed).length() > 0);
		assertEquals("学习状态：  已学2/2课时", text(order, R.id.stu_statue));
		assertEquals("学习进度：100%", text(order, R.id.speed));
	}

	@Test
	public void j33_myThreadsDeleteAndRepliesPaging() throws Exception {
		MainActivity main = mine("1");
		// Replies written elsewhere: the user has now replied in twelve threads.
		for (int tid = 3; tid <= 12; tid++) {
			// Threads 3 to 12 give ten new replies. Together with the existing ones, the user has
			// replied in twelve threads.
			assertEquals(1, server.ask("bbs/replyThread", "thread_id", String.valueOf(tid), "content", "学习了").get("status").getAsInt());
		}
		MinePostActivity posts = openRow(main, R.id.post, MinePostActivity.class);
		ListView threads = refresh(page(posts, 0)).getRefreshableView();
		PullToRefreshListView repliesRefresh = refresh(page(posts, 1));
		ListView replies = repliesRefresh.getRefreshableView();
		// The first pages hold 6 threads and 10 replies.
		server.waitFor(() -> count(threads) == 6 && count(replies) == 10);
		assertTrue(row(threads, 0).startsWith("发音纠正小技巧|"));
		assertTrue(row(threads, 3).contains("怎样克服开口说英语的紧张|") && row(threads, 3).contains("2赞成|"));
		click(threads, 5);
		// Row 5, the oldest of the six threads, is thread 1.
		assertEquals("1", started(posts, ForumDetailActivity.class).getStringExtra("id"));

		ViewPager pager = posts.findViewById(R.id.forum_fragment_pager);
		pager.setCurrentItem(1);
		pullUp(repliesRefresh, replies);
		server.waitFor(() -> count(replies) > 10);
		server.awaitReplies();
		// The pull-up loads page 2 of the replies, so 10 + 2 gives 12 rows.
		assertEquals(12, count(replies));
		assertTrue(row(replies, 11).startsWith("每天坚持背单词的小方法|"));

		// Seven threads written elsewhere: thirteen on two pages, both shown.
		for (int i = 1; i <= 7; i++) {
			assertEquals(1, server.ask("bbs/postThread", "weiba_id", "1", "title", "新帖" + i, "content", "内容").get("status").getAsInt());
		}
		pager.setCurrentItem(0);
		PullToRefreshListView threadsRefresh = refresh(page(posts, 0));
		shown(threads, 0);
		drag(threadsRefresh, 400);
		server.waitFor(() -> count(threads) == 10);
		pullUp(threadsRefresh, threads);
		server.waitFor(() -> count(threads) == 13);
		shown(threads, 0);
		// This button switches the list into delete mode and shows the delete bar. While in delete
		// mode, a row click selects the row.
		posts.findViewById(R.id.screen).performClick();
		View deleteBar = page(posts, 0).findViewById(R.id.delete_linear);
		assertEquals(View.VISIBLE, deleteBar.getVisibility());
		// Asked with no threads selected, the server refuses the delete.
		assertEquals("请选择要删除的帖子", server.ask("UserCenter/delThread").get("info").getAsString());
		click(threads, 0);
		click(threads, 1);
		assertEquals("删除成功", server.clickForToast(page(posts, 0).findViewById(R.id.delete)));
		// The list is loaded again from page 1: none shows twice.
		server.waitFor(() -> count(threads) == 10);
		server.awaitReplies();
		assertEquals(10, count(threads));
		assertEquals(View.GONE, deleteBar.getVisibility());
		assertTrue(events.contains("update_mine"));
		assertEquals(1, server.ask("UserCenter/myThread", "page", "2").getAsJsonArray("list").size());
		// After a delete, the first Back closes the screen.
		posts.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(posts.isFinishing());
	}

	@Test
	public void j33_anotherUsersThreadsAfterRecreation() throws Exception {
		server.signIn("1");
		assertEquals(1, server.ask("bbs/postThread", "weiba_id", "1", "title", "新帖", "content", "内容").get("status").getAsInt());
		Intent his = new Intent(RuntimeEnvironment.getApplication(), MinePostActivity.class).putExtra("title", "小红").putExtra("hisuid", "2");
		// Built directly with another user's id in hisuid, so the screen shows user 2's threads
		// and not those of the signed-in user.
		ActivityController<MinePostActivity> c = Robolectric.buildActivity(MinePostActivity.class, his).setup();
		screens.add(c);
		// Rotation: the pages are made again by the system and still show user 2's six threads.
		c.recreate();
		ListView threads = refresh(page(c.get(), 0)).getRefreshableView();
		server.waitFor(() -> count(threads) > 0);
		server.awaitReplies();
		assertEquals(6, count(threads));
	}

	@Test
	public void j34_favouritesAfterFailedLoads() throws Exception {
		MainActivity main = mine("2");
		for (int id = 3; id <= 11; id++) {
			// Courses 3 to 11 add nine favourites to user 2's existing two.
			assertEquals(1, server.ask("Class/FavoriteClass", "classId", String.valueOf(id)).get("status").getAsInt());
		}
		server.networkDown(true);
		MineCollectionActivity col = openRow(main, R.id.Collection, MineCollectionActivity.class);
		PullToRefreshListView courseRefresh = refresh(page(col, 0));
		ListView courses = courseRefresh.getRefreshableView();
		// With the network down, the first load fails.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		server.awaitReplies();
		// Edit with no list loaded does nothing.
		col.findViewById(R.id.screen).performClick();
		assertEquals(View.GONE, page(col, 0).findViewById(R.id.delete_linear).getVisibility());
		// Back online: the failed pull is over, so a new one loads the list.
		server.networkDown(false);
		// The failed load has ended, so a new pull-down is accepted and loads the first page of
		// 10.
		drag(courseRefresh, 400);
		server.waitFor(() -> count(courses) == 10);
		// A failed pull-up leaves page 2 to be asked for again.
		server.networkDown(true);
		// A pull-up that fails must not advance the page counter, so the next pull-up asks for
		// page 2 again and brings the list to 11.
		pullUp(courseRefresh, courses);
		server.awaitReplies();
		server.networkDown(false);
		pullUp(courseRefresh, courses);
		server.waitFor(() -> count(courses) == 11);
		// Back on the threads page, whose list never loaded, closes the screen.
		((ViewPager) col.findViewById(R.id.forum_fragment_pager)).setCurrentItem(1);
		// The threads page never loaded a list, so Back closes the screen at once.
		col.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(col.isFinishing());
	}

	@Test
	public void j34_myFavouritesOpenAndRemove() throws Exception {
		MineCollectionActivity col = openRow(mine("2"), R.id.Collection, MineCollectionActivity.class);
		PullToRefreshListView courseRefresh = refresh(page(col, 0));
		ListView courses = courseRefresh.getRefreshableView();
		server.waitFor(() -> count(courses) == 2);
		assertTrue(row(courses, 0).startsWith("零基础英语发音入门|"));
		col.findViewById(R.id.screen).performClick();
		click(courses, 0);
		// Deleting the first course leaves one favourite, and the list reloads to show only the
		// remaining course.
		assertEquals("删除成功", server.clickForToast(page(col, 0).findViewById(R.id.delete)));
		server.awaitReplies();
		assertEquals(1, count(courses));
		assertTrue(row(courses, 0).startsWith("日常英语口语100句|"));
		assertTrue(events.contains("update_mine"));
		// A course made a favourite elsewhere shows after a pull-down.
		assertEquals(1, server.ask("Class/FavoriteClass", "classId", "5").get("status").getAsInt());
		shown(courses, 0);
		drag(courseRefresh, 400);
		server.waitFor(() -> count(courses) == 2);
		// A pull-down picks up course 5, favourited on the server, as the second row.
		assertTrue(row(courses, 1).startsWith("英语语法基础精讲|"));

		ViewPager pager = col.findViewById(R.id.forum_fragment_pager);
		pager.setCurrentItem(1);
		ListView threads = refresh(page(col, 1)).getRefreshableView();
		server.waitFor(() -> count(threads) == 2);
		assertTrue(row(threads, 1).startsWith("出国前要准备哪些材料？|"));
		click(threads, 1);
		// Row 1 of the favourite threads opens thread 4.
		assertEquals("4", started(col, ForumDetailActivity.class).getStringExtra("id"));

		pager.setCurrentItem(2);
		GridView products = ((PullToRefreshGridView) page(col, 2).findViewById(R.id.gv_list_shop)).getRefreshableView();
		server.waitFor(() -> count(products) == 2);
		col.findViewById(R.id.screen).performClick();
		click(products, 1);
		assertEquals("删除成功", server.clickForToast(page(col, 2).findViewById(R.id.delete)));
		server.awaitReplies();
		assertEquals(1, count(products));
		assertEquals("咖啡主题帆布袋|39.00|", row(products, 0));
		// The server's product favourites now hold just the one product left after the delete.
		assertEquals(1, server.ask("userCenter/myEnshrineCommodity", "page", "1").getAsJsonArray("data").size());
		// A volume key is left to the system.
		assertFalse(col.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// After a delete, the first Back closes the screen.
		col.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(col.isFinishing());
	}

	@Test
	public void j35_followingAndFansFollowAndUnfollow() throws Exception {
		MineFansActivity fans = openRow(mine("1"), R.id.fans, MineFansActivity.class);
		// A first reply that can't be read, before any list is shown, changes nothing.
		((MineFansLeftFragment) fans.getFragmentManager().findFragmentByTag("pager:" + R.id.forum_fragment_pager + ":0"))
				.showOrderLeftData(null);
		((ViewPager) fans.findViewById(R.id.forum_fragment_pager)).setCurrentItem(1);
		ListView following = refresh(page(fans, 0)).getRefreshableView();
		PullToRefreshListView fansRefresh = refresh(page(fans, 1));
		ListView fanList = fansRefresh.getRefreshableView();
		ListView both = refresh(page(fans, 2)).getRefreshableView();
		// The fans page loads one row, and the other two lists load empty adapters.
		server.waitFor(() -> count(fanList) == 1 && following.getAdapter() != null && both.getAdapter() != null);
		assertEquals(0, count(following));
		assertEquals(0, count(both));
		assertEquals("小红|Lv1|关注|", row(fanList, 0));
		// Past the last page, then a follow: the lists are loaded again from page 1.
		pullUp(fansRefresh, fanList);
		server.awaitReplies();
		assertEquals("关注成功", server.clickForToast(shown(fanList, 0).findViewById(R.id.text_follow)));
		// Following the fan reloads the followed list and the mutual list from page 1, and each
		// now holds user 2.
		server.waitFor(() -> count(following) == 1 && count(both) == 1);
		server.awaitReplies();
		assertEquals(1, count(fanList));
		// In the mutual list the row's button offers to unfollow.
		assertEquals("小红|Lv1|取消关注|", row(both, 0));
		assertTrue(events.contains("update_mine"));

		assertEquals("取消关注成功", server.clickForToast(shown(both, 0).findViewById(R.id.text_follow)));
		// Unfollowing empties both lists again.
		server.waitFor(() -> count(following) == 0 && count(both) == 0);
		assertEquals(0, server.ask("UserCenter/myFriend", "type", "1").getAsJsonArray("list").size());
		// On the server, list type 1 is now empty and list type 2 still holds one entry.
		assertEquals(1, server.ask("UserCenter/myFriend", "type", "2").getAsJsonArray("list").size());
	}
}
