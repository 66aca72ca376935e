/*
 * Drives the chat, system-notice, message-setting, post-visibility and about/housekeeping screens
 * under Robolectric against the server that ServerRule provides, and checks both what the screens
 * show and what the server stored. Before each test, signIn makes user 1 the device's user and
 * signs user 2 in on the server only, so server.call("2", ...) can play the other side of a chat.
 * A test clicks a view, then open takes the intent that the click started and builds that screen.
 * idleFor and touch advance the main looper so that posted and delayed work runs. server.idleUntil
 * and awaitReplies wait for network replies before the asserts.
 */
package com.brarolor.ui;

import static com.brarolor.testutil.Screens.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.bean.ChatMessage;
import com.brarolor.fragment.SystemMsgFragment;
import com.brarolor.mvp_model.AboutJsInterface;
import com.brarolor.testutil.ServerRule;
import com.brarolor.utils.VoicePlayer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J39-J42, J45: chat, system notifications, message and post settings, about and housekeeping. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
	/**
	 * Each test gets its own server through this rule; signIn and every server.call below go
	 * through it.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void signIn() {
		// User 1 is the signed-in user of the app under test, and all screens act as this user.
		server.signIn("1");
		// User 2 is signed in only on the server, so the test can read and send chat messages as
		// the other party without a second app.
		server.signInElsewhere("2");
		// The voice clips recorded in j39 and the update package downloaded in j45 are both
		// written to external storage, which must therefore report as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The newest message between users 1 and 2 as user 2 sees it. */
	private JsonObject newestSeenBy2() throws IOException {
		// The chat screen lists messages oldest first, but the first entry of this reply's page 1
		// is taken as the newest message.
		return server.call("2", "UserCenter/getChatRecord", "other_uid", "1", "page", "1").getAsJsonObject("data")
				.getAsJsonArray("chatRecordList").get(0).getAsJsonObject();
	}

	private <T extends Activity> T open(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the queue of started activities, so the
		// next call to open sees the activity started after this one.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() takes the screen through create, start, resume and visible, so its views and
		// first requests exist once this returns.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Lets ms pass on the screens' clock, then runs what is due (one tick of a repeating timer). */
	private static void idleFor(long ms) {
		// Only work that falls due within ms runs. A repeating timer therefore advances by one
		// step for each call whose ms equals its period.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private static void touch(View v, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both the current clock, and x is fixed at 50. Only y
		// changes between the steps of a drag.
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 50, y, 0));
		// Runs whatever the touch posted, such as a refresh started on release, before the next
		// event is sent.
		ShadowLooper.idleMainLooper();
	}

	private static ChatMessage.ChatMessageItem row(ListView list, int i) {
		// The adapter's items are the chat message beans themselves, so a cast is enough to read
		// content, identity and type.
		return (ChatMessage.ChatMessageItem) list.getAdapter().getItem(i);
	}

	private static ChatMessage.ChatMessageItem last(ListView list) {
		// The list is oldest first, so the last row is the newest message.
		return row(list, list.getAdapter().getCount() - 1);
	}

	@Test
	public void j39_chatWithTextAndVoice() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		find(main, TextView.class, "消息").performClick();
		MessageActivity messages = open(main, MessageActivity.class);
		ListView dialogues = ((PullToRefreshListView) messages.findViewById(R.id.refresh_view)).getRefreshableView();
		// Lets 300 ms of the screen's clock pass before waiting for the first load, so that any
		// delayed start of that load can run.
		idleFor(300);
		server.idleUntil(() -> dialogues.getAdapter() != null, 10000);
		// The dialogue list has one row, the conversation with user 2, and that row shows the
		// latest text.
		assertEquals(1, dialogues.getAdapter().getCount());
		assertEquals("太好了，周六见！", ((TextView) dialogues.getChildAt(0).findViewById(R.id.my_msg_content)).getText().toString());
		shadowOf(dialogues).performItemClick(0);
		ChatActivity chat = open(messages, ChatActivity.class);
		assertEquals("小红", ((TextView) chat.findViewById(R.id.title_1)).getText().toString());

		// History: the newest page, oldest first.
		PullToRefreshListView refresh = chat.findViewById(R.id.chat_refresh_view);
		ListView list = refresh.getRefreshableView();
		idleFor(300);
		server.idleUntil(() -> list.getAdapter() != null, 10000);
		// The first history page holds 10 messages.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("太好了，周六见！", last(list).getContent());
		assertEquals(1, last(list).getUser_identity());

		// Send a text; user 2 receives it.
		((EditText) chat.findViewById(R.id.chat_content_edit)).setText("周六我带上课本。");
		chat.findViewById(R.id.chat_sender).performClick();
		server.idleUntil(() -> "周六我带上课本。".equals(last(list).getContent()), 10000);
		// The input box is cleared once the text has been sent.
		assertEquals("", ((EditText) chat.findViewById(R.id.chat_content_edit)).getText().toString());
		assertEquals("周六我带上课本。", newestSeenBy2().get("content").getAsString());
		assertEquals(0, newestSeenBy2().get("user_identity").getAsInt());

		// User 2 answers; the 10 s refresh shows it.
		server.call("2", "UserCenter/sendChatMessage", "receive_uid", "1", "content", "好的，不见不散！", "chat_type", "1");
		// One step of the screen's 10000 ms refresh timer, which fetches the reply that user 2
		// sent outside the app.
		idleFor(10000);
		server.idleUntil(() -> "好的，不见不散！".equals(last(list).getContent()), 10000);
		assertEquals(0, last(list).getUser_identity());

		// Pulled down at the top: the older page is added.
		list.setSelection(0);
		ShadowLooper.idleMainLooper();
		touch(refresh, MotionEvent.ACTION_DOWN, 100);
		touch(refresh, MotionEvent.ACTION_MOVE, 150);
		// The drag goes from y=100 to y=500, a 400 px pull, which is enough to trigger the refresh
		// on release.
		touch(refresh, MotionEvent.ACTION_MOVE, 500);
		touch(refresh, MotionEvent.ACTION_UP, 500);
		// The list holds 12 rows before the pull: 10 history, the sent text and the reply. The
		// older messages are prepended, so the oldest one becomes row 0.
		server.idleUntil(() -> list.getAdapter().getCount() == 14, 10000);
		assertEquals("你好，小明！明天的口语课你去吗？", row(list, 0).getContent());

		// Record a clip and finish: it is uploaded and sent, then played back from the server.
		chat.findViewById(R.id.chat_open_voice).performClick();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_voice_layout).getVisibility());
		TextView record = chat.findViewById(R.id.chat_voice_record_start);
		record.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("点击完成", record.getText().toString());
		// MediaRecorder writes nothing here: the test writes what the microphone would have recorded.
		byte[] clip = "recorded clip".getBytes(StandardCharsets.UTF_8);
		// The clip path exists only as a private field of the screen, so it is read by reflection
		// and filled before recording stops, which is when the file is uploaded.
		Files.write(new File((String) ReflectionHelpers.getField(chat, "voiceFileName")).toPath(), clip);
		idleFor(1000);
		idleFor(1000);
		// The record-time label is read in HH:MM:SS form.
		assertEquals("00:00:03", ((TextView) chat.findViewById(R.id.chat_voice_record_time)).getText().toString());
		record.performClick();
		server.idleUntil(() -> "2".equals(last(list).getChat_type()), 10000);
		assertEquals("点击录音", record.getText().toString());
		JsonObject voice = newestSeenBy2();
		assertEquals("2", voice.get("chat_type").getAsString());
		// A voice message's content is its length as MM:SS, so "00:00:03" on screen becomes
		// "00:03".
		assertEquals("00:03", voice.get("content").getAsString());
		// The uploaded file, fetched back from the returned voice_url, must match the recorded
		// bytes byte for byte.
		assertArrayEquals(clip, server.get(voice.get("voice_url").getAsString()));

		// The player here decodes nothing: any file plays for 3 s.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		ShadowLooper.idleMainLooper();
		// Saved so the wait below can tell when the click has downloaded and started a new file.
		String played = VoicePlayer.getInstance().getCurrentPlayFile();
		list.getChildAt(list.getChildCount() - 1).findViewById(R.id.chat_sender_content).performClick();
		server.idleUntil(() -> !VoicePlayer.getInstance().getCurrentPlayFile().equals(played), 10000);
		assertArrayEquals(clip, Files.readAllBytes(new File(VoicePlayer.getInstance().getCurrentPlayFile()).toPath()));
		// Played to its end and played again: the first play's player is released.
		MediaPlayer first = ReflectionHelpers.getField(VoicePlayer.getInstance(), "mMediaPlayer");
		server.idleUntil(() -> VoicePlayer.getInstance().getPlayState() == VoicePlayer.STATE_STOP, 10000);
		list.getChildAt(list.getChildCount() - 1).findViewById(R.id.chat_sender_content).performClick();
		server.idleUntil(() -> ReflectionHelpers.getField(VoicePlayer.getInstance(), "mMediaPlayer") != first, 10000);
		// END is the MediaPlayer state after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

		// Record and cancel: nothing is uploaded and the clip is deleted.
		record.performClick();
		ShadowLooper.idleMainLooper();
		// Each recording gets a new path, so the field is read again after this start.
		File cancelled = new File((String) ReflectionHelpers.getField(chat, "voiceFileName"));
		Files.write(cancelled.toPath(), clip);
		chat.findViewById(R.id.chat_voice_record_restart).performClick();
		ShadowLooper.idleMainLooper();
		// The restart button cancels the recording. It deletes the clip and uploads nothing.
		assertFalse(cancelled.exists());
		assertEquals("点击录音", record.getText().toString());
		// The newest message seen by user 2 is still the earlier voice message, so the cancelled
		// clip was never sent.
		assertEquals(voice, newestSeenBy2());
		chat.onBackPressed();
		// Waits for the requests the closing chat still has pending, so they do not land in the
		// next screen's checks.
		server.awaitReplies();

		// Scrolled before its first load, then closed without the back key: its 10 s refresh ends with it.
		ActivityController<ChatActivity> again = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup();
		ListView early = ((PullToRefreshListView) again.get().findViewById(R.id.chat_refresh_view)).getRefreshableView();
		// A fling reported before the first load arrives must not break the screen or keep its
		// timer alive.
		again.get().onScrollStateChanged(early, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		again.pause().stop().destroy();
		// Message what=1 on the screen's handler is its repeating refresh. Destroying the screen
		// without the back key must leave no such message queued.
		assertFalse(((Handler) ReflectionHelpers.getField(again.get(), "sHandler")).hasMessages(1));
		server.awaitReplies();
	}

	@Test
	public void j40_systemNotificationAndDetail() throws Exception {
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
		find(messages.findViewById(R.id.msg_tab), TextView.class, "系统通知").performClick();
		idleFor(300);
		server.awaitReplies();
		View page = null;
		// The loop keeps the view of the last SystemMsgFragment it meets. Other fragments leave
		// page unchanged.
		for (Fragment f : messages.getFragmentManager().getFragments()) {
			page = f instanceof SystemMsgFragment ? f.getView() : page;
		}
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.refresh_view)).getRefreshableView();
		// The server has three system notices, and the newest one is shown in row 0.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("系统维护公告", ((TextView) list.getChildAt(0).findViewById(R.id.my_msg_user)).getText().toString());
		// The detail screen shows the full text of the second notice.
		shadowOf(list).performItemClick(1);
		SystemDetailActivity detail = open(messages, SystemDetailActivity.class);
		assertEquals("五一期间全部口语课程八折，活动截止到5月7日。",
				((TextView) detail.findViewById(R.id.system_msg_detail)).getText().toString());
	}

	private static int image(Activity a, int id) {
		// A switch shows its state only through its drawable, so the resource id that drawable was
		// created from is compared with on and off.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void j41_messageNotificationSwitches() throws Exception {
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
		find(messages, TextView.class, "设置").performClick();
		MessageSetUpActivity set = open(messages, MessageSetUpActivity.class);
		server.awaitReplies();
		// The server's initial settings show applause and reply on, and mentions off.
		assertEquals(R.drawable.on, image(set, R.id.who_applause));
		assertEquals(R.drawable.on, image(set, R.id.who_reply));
		assertEquals(R.drawable.off, image(set, R.id.who));

		// Each click toggles one switch and saves it on the server. Waiting between the two clicks
		// keeps the saves in order.
		set.findViewById(R.id.who).performClick();
		server.awaitReplies();
		set.findViewById(R.id.who_applause).performClick();
		server.awaitReplies();
		assertEquals(R.drawable.on, image(set, R.id.who));
		assertEquals(R.drawable.off, image(set, R.id.who_applause));
		// The switches map to fields: who_applause to post_praise, who_reply to reply, and who to
		// ait. After the two toggles these read 0, 1 (untouched) and 1.
		JsonObject saved = server.call("1", "UserCenter/getMessageSet").getAsJsonObject("data");
		assertEquals("0", saved.get("post_praise").getAsString());
		assertEquals("1", saved.get("reply").getAsString());
		assertEquals("1", saved.get("ait").getAsString());
	}

	@Test
	public void j42_postVisibility() throws Exception {
		MineSysSetupActivity setup = Robolectric.buildActivity(MineSysSetupActivity.class).setup().get();
		setup.findViewById(R.id.set_post).performClick();
		PostSetUpActivity post = open(setup, PostSetUpActivity.class);
		server.awaitReplies();
		// The three visibility choices act as one group, and only the current choice is on. The
		// initial choice here is all_ibt.
		assertEquals(R.drawable.on, image(post, R.id.all_ibt));
		assertEquals(R.drawable.off, image(post, R.id.mine_friend_ibt));
		assertEquals(R.drawable.off, image(post, R.id.all_no_ibt));

		post.findViewById(R.id.mine_friend_ibt).performClick();
		server.awaitReplies();
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// Choosing friends-only turns that choice on and turns the previous one off.
		assertEquals(R.drawable.on, image(post, R.id.mine_friend_ibt));
		assertEquals(R.drawable.off, image(post, R.id.all_ibt));
		// Choosing friends-only is stored as permission "1".
		assertEquals("1", server.call("1", "UserCenter/getPostPermission").getAsJsonObject("data").get("permission").getAsString());
	}

	@Test
	public void j45_aboutUpdateClearRateAndContact() throws Exception {
		MineSysSetupActivity setup = Robolectric.buildActivity(MineSysSetupActivity.class).setup().get();
		setup.findViewById(R.id.about).performClick();
		AboutActivity about = open(setup, AboutActivity.class);
		WebView web = about.findViewById(R.id.wbView);
		String url = shadowOf(web).getLastLoadedUrl();
		// The about page URL is built from the server base, the user's uid and token, and the
		// client name.
		assertEquals(server.getServer().getBase() + "H5/space/aboutUs/uid/1/token/" + server.token("1") + "/client/android", url);
		// The page's links call the bridge; WebView runs no script here, so the test calls it.
		Matcher update = Pattern.compile("AboutSmCf\\.Update\\('([^']*)','([^']*)'\\)")
				.matcher(server.fetch(url));
		assertTrue(update.find());
		Object bridge = shadowOf(web).getJavascriptInterface("AboutSmCf");
		((AboutJsInterface) bridge).AboutSmallCoffee();
		// AboutSmallCoffee opens the agreement screen.
		assertEquals(DealActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		// The WebView calls the bridge on a thread of its own.
		Thread js = new Thread(() -> ReflectionHelpers.callInstanceMethod(bridge, "Update",
				ReflectionHelpers.ClassParameter.from(String.class, update.group(1)),
				ReflectionHelpers.ClassParameter.from(String.class, update.group(2))));
		js.start();
		js.join();
		// Update is called off the main thread, so the dialog it posts only shows once the main
		// looper runs.
		ShadowLooper.idleMainLooper();
		AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本1.1，是否立即更新？", shadowOf(offer).getMessage().toString());
		// Accepting the offer starts the download, and a notification reports its progress.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Downloaded from the server in full; not this app's signed package, so deleted, not installed.
		NotificationManager notices = (NotificationManager) about.getSystemService(Context.NOTIFICATION_SERVICE);
		File apk = new File(Environment.getExternalStorageDirectory(), "braroLor/apk/brarolor1.1.apk");
		// The wait ends when there is a single notification at 100% progress and the downloaded
		// package no longer exists.
		server.idleUntil(() -> shadowOf(notices).size() == 1
				&& shadowOf(notices).getAllNotifications().get(0).extras.getInt(Notification.EXTRA_PROGRESS) == 100 && !apk.exists(), 10000);
		// No install screen was started for the deleted package.
		assertEquals(null, shadowOf(about).getNextStartedActivity());

		File cached = new File(setup.getCacheDir(), "page.tmp");
		// A 100-byte file in the cache directory must be removed by the clear action.
		Files.write(cached.toPath(), new byte[100]);
		setup.findViewById(R.id.clearRE).performClick();
		MineClearActivity clear = open(setup, MineClearActivity.class);
		clear.findViewById(R.id.clear_text).performClick();
		assertFalse(cached.exists());
		assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
		// After clearing, the screen shows a toast and closes itself.
		assertTrue(clear.isFinishing());

		setup.findViewById(R.id.application_store).performClick();
		// The store row opens the market details page for the app's package. It is started from
		// the application context, so it is read there.
		assertEquals("market://details?id=com.brarolor.ui",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((View) find(main.findViewById(R.id.main_tab), TextView.class, "我的").getParent()).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.contact_us).performClick();
		MineContactUsActivity contact = open(main, MineContactUsActivity.class);
		url = shadowOf((WebView) contact.findViewById(R.id.wbView)).getLastLoadedUrl();
		assertEquals(server.getServer().getBase() + "H5/space/connect/uid/1/token/" + server.token("1") + "/client/android", url);
		// The contact page served at that URL contains the service phone line.
		assertTrue(server.fetch(url).contains("客服电话：400-000-0000"));
		server.awaitReplies();
	}
}
