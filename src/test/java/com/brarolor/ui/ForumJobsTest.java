/*
 * Robolectric tests for the forum: the home tab with daily sign-in, the thread list in both orders
 * and page by page, boards, a thread with praise, favourite and replies, topics with their
 * replies, and writing threads and topic posts. Each step drives a screen and waits on the
 * ServerRule stub server until the reply shows. It then often checks the stored state directly
 * with server.call. The RecorderWritingFile shadow makes recording produce a real file, and
 * pickPicture copies seed pictures into a temporary folder, so served uploads can be compared byte
 * for byte. Storage is mounted before each test, and a topic screen opened through openTopic is
 * shut down after it.
 */
package com.brarolor.ui;

import static com.brarolor.testutil.Screens.drag;
import static com.brarolor.testutil.Screens.find;
import static com.brarolor.testutil.Screens.rowText;
import static com.brarolor.testutil.Screens.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.bean.ForumTabOneResult;
import com.brarolor.testutil.ServerRule;
import com.brarolor.widget.VoiceRecordView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** J21-J28: the forum home and sign-in, threads, boards, replies, topics, and writing threads and topic posts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ForumJobsTest.RecorderWritingFile.class)
public class ForumJobsTest {
	/**
	 * JUnit builds the test class anew for each test, so each test gets its own rule object.
	 */
	@Rule
	public ServerRule server = new ServerRule();
	/**
	 * Holds the copies of picked pictures; JUnit deletes it after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Controller of the topic screen last opened through openTopic, kept so teardown can close it;
	 * it stays null when a test opens none.
	 */
	private ActivityController<TopicListActivity> topicScreen;

	/** Recordings and pictures go to external storage, as on a device with its card in. */
	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void closeTopicScreen() {
		if (topicScreen != null) {
			// Runs the screen through pause, stop and destroy, so it stops listening for
			// DO_REFRESH before the next test.
			topicScreen.pause().stop().destroy();
		}
	}

	/** A recorder that, like a device's, writes the file it records to. */
	@Implements(MediaRecorder.class)
	public static class RecorderWritingFile extends ShadowMediaRecorder {
		/**
		 * The most recently prepared recorder. j27 reads it to check the recorder was released; it
		 * is static so the test can reach the shadow the app created.
		 */
		static RecorderWritingFile last;

		@Implementation
		@Override
		protected void prepare() {
			// The shadow's own prepare runs first, so the recorder's state advances as usual
			// before the file is written.
			super.prepare();
			last = this;
			try {
				// Writes known bytes to the output path at prepare, so the later upload and the
				// file the server serves hold exactly these bytes.
				Files.write(new File(getOutputPath()).toPath(), "recorded voice".getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				// prepare declares no checked exception, so a write failure is rethrown unchecked
				// and fails the test.
				throw new RuntimeException(e);
			}
		}
	}

	private static ListView list(Activity a, int refreshViewId) {
		// The screen holds a pull-to-refresh wrapper; the rows live in the list inside it.
		return ((PullToRefreshListView) a.findViewById(refreshViewId)).getRefreshableView();
	}

	private static void clickRow(ListView list, int position) {
		// Builds a fresh row for the position and clicks it, passing the position as the id too,
		// so the row need not be on screen.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Scrolls to the list's end, drags it up past the footer and lets go, as a finger would. */
	private static void pullUp(PullToRefreshListView refresh) {
		ListView list = refresh.getRefreshableView();
		// Selecting the last row and idling lays the list out at its end. Scrolling by its own
		// height then leaves nothing below, so the drag reads as a pull-up.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		list.scrollListBy(list.getHeight());
		long t = SystemClock.uptimeMillis();
		// The drag starts at the wrapper's vertical middle.
		float y = refresh.getHeight() / 2f;
		// These are offsets from the start point: DOWN at 0, then moves of 40, 200 and 400 pixels
		// up, 10 ms apart. UP lands at the last offset, 50 ms after DOWN.
		int[] moves = {0, -40, -200, -400};
		for (int i = 0; i < moves.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 10, y + moves[i], 0));
		}
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y - 400, 0));
	}

	/** Picks a picture in the gallery: the picker dialog, then the gallery's answer (a copy of the named seed file). */
	private File pickPicture(Activity a, String name) throws IOException {
		// Must follow a tap that opened the picker dialog, since it acts on the latest dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = new File(folder.getRoot(), name);
		// Files.copy throws if the name already exists in the folder, so a test can pick each seed
		// name at most once.
		Files.copy(new File("stubs/server/apiserver/files/" + name).toPath(), picture.toPath());
		// Answers the pick as the gallery would, with a file URI of the copy.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		return picture;
	}

	/** Taps the record view, lets three seconds pass and taps it again. */
	private static void record(View recordView) {
		recordView.performClick();
		// Three seconds of looper time pass between the taps; the server later reports this as
		// 00:03.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		recordView.performClick();
	}

	/** An upload the server serves back: the same bytes at its URL. */
	private void assertServed(String url, byte[] expected) throws IOException {
		// Fetches the URL from the stub server and compares every byte.
		assertArrayEquals(expected, server.get(url));
	}

	/** Answers the picker's crop screen with the cropped file, as CropActivity does. */
	private static void crop(Activity a, File picture) {
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
		// The reply carries the cropped file's path in the data extra; here that is the picked
		// file itself.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture.getPath()));
	}

	/** A topic screen, once loaded; closed after the test, as it listens for DO_REFRESH. */
	private TopicListActivity openTopic(Intent intent) throws InterruptedException {
		topicScreen = Robolectric.buildActivity(TopicListActivity.class, intent).setup();
		TopicListActivity topic = topicScreen.get();
		// Waits until the first page of replies has set the list's adapter.
		server.waitFor(() -> list(topic, R.id.topic_detail_refresh_view).getAdapter() != null);
		return topic;
	}

	/** The forum tab of the main screen, once both its pages have loaded. */
	private MainActivity openForumTab() throws InterruptedException {
		server.signIn("1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(3).performClick();
		// The hot list must have more than one row because row 0 is a header; the all-threads page
		// needs at least one row.
		server.waitFor(() -> main.findViewById(R.id.refresh_view) != null && list(main, R.id.refresh_view).getCount() > 1
				&& list(main, R.id.forum_tab_two_refresh_view).getCount() > 0);
		return main;
	}

	@Test
	public void j21_forumHomeAndDailySignIn() throws Exception {
		MainActivity main = openForumTab();
		TextView sign = main.findViewById(R.id.forum_sign);
		TextView streak = main.findViewById(R.id.sign_indicate);
		assertEquals("签到", sign.getText().toString());
		// Before today's sign-in, the button offers to sign in and the streak is 0 days.
		assertEquals("已连续签到0天", streak.getText().toString());
		ViewGroup topics = (ViewGroup) ((HorizontalScrollView) main.findViewById(R.id.forum_tab_one_item_topicscroll)).getChildAt(0);
		assertEquals("#每日一句#", ((TextView) topics.getChildAt(0)).getText().toString());
		ViewGroup boards = (ViewGroup) ((HorizontalScrollView) main.findViewById(R.id.forum_tab_one_item_forumscroll)).getChildAt(0);
		// The strip has one view per board, three here.
		assertEquals(3, boards.getChildCount());
		ListView hot = list(main, R.id.refresh_view);
		assertEquals("每天坚持背单词的小方法", rowText(hot, 1, R.id.forum_tab_one_item_des));

		// Once the reply arrives, the button text changes and the streak rises to 1.
		sign.performClick();
		server.waitFor(() -> sign.getText().toString().equals("已签到"));
		assertEquals("已连续签到1天", streak.getText().toString());
		// A second tap on the same day only shows a toast that it was done already.
		sign.performClick();
		assertEquals("今天已经签到过了", toast());
		// The server agrees: today is marked signed, the streak is 1, and a direct sign call gives
		// the same message.
		JsonObject index = server.call("1", "bbs/bbsIndex", "page", "1");
		assertTrue(index.getAsJsonObject("signArr").get("isSign").getAsBoolean());
		assertEquals("1", index.getAsJsonObject("signArr").get("lxSignDay").getAsString());
		assertEquals("今天已经签到过了", server.call("1", "bbs/sign").get("info").getAsString());

		// Each strip item opens its own screen with its id: topic 1, then board 2, then thread 1.
		topics.getChildAt(0).performClick();
		assertEquals("1", started(main, TopicListActivity.class).getStringExtra("id"));
		((ViewGroup) boards.getChildAt(1)).getChildAt(0).performClick();
		assertEquals("2", started(main, ForumListActivity.class).getStringExtra("id"));
		// A tap on the header around its controls opens nothing.
		clickRow(hot, 0);
		assertEquals(null, shadowOf(main).peekNextStartedActivity());
		clickRow(hot, 1);
		assertEquals("1", started(main, ForumDetailActivity.class).getStringExtra("id"));
	}

	@Test
	public void j22_allThreadsByPostOrReplyTime() throws Exception {
		MainActivity main = openForumTab();
		ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.forum_fragment_tab)).getChildAt(0);
		// Child 1 of the tab strip shows all threads, whose first page holds 10.
		strip.getChildAt(1).performClick();
		ListView all = list(main, R.id.forum_tab_two_refresh_view);
		assertEquals(10, all.getCount());
		assertEquals("大家都用什么词典", rowText(all, 0, R.id.forum_tab_one_item_des));

		ViewGroup order = main.findViewById(R.id.forum_order_layout);
		// Child 1 of the order bar switches to ordering by reply time; the list is rebuilt, so it
		// is looked up again.
		order.getChildAt(1).performClick();
		server.waitFor(() -> rowText(list(main, R.id.forum_tab_two_refresh_view), 0, R.id.forum_tab_one_item_des).equals("口语练习打卡第一天"));
		ListView byReply = list(main, R.id.forum_tab_two_refresh_view);
		// In that order the first thread has one reply and is thread 2.
		assertEquals("1", rowText(byReply, 0, R.id.forum_comment));
		clickRow(byReply, 0);
		assertEquals("2", started(main, ForumDetailActivity.class).getStringExtra("id"));
	}

	@Test
	public void j22_allThreadsPageByPage() throws Exception {
		MainActivity main = openForumTab();
		((ViewGroup) ((ViewGroup) main.findViewById(R.id.forum_fragment_tab)).getChildAt(0)).getChildAt(1).performClick();
		PullToRefreshListView refresh = main.findViewById(R.id.forum_tab_two_refresh_view);
		// Pulling up loads page 2: the 10 rows plus the server's 2 give 12. The thread last in the
		// list is the one the home tab's hot list shows.
		pullUp(refresh);
		server.waitFor(() -> refresh.getRefreshableView().getCount() == 12);
		assertEquals("每天坚持背单词的小方法", rowText(refresh.getRefreshableView(), 11, R.id.forum_tab_one_item_des));
		assertEquals(2, server.call("1", "bbs/threadList", "digest", "0", "order", "2", "page", "2").getAsJsonArray("list").size());

		// A row recycled, while its picture (no longer in memory) loads, for a thread without one keeps the
		// no-picture image once that picture has loaded into another row.
		ListView all = refresh.getRefreshableView();
		// Drops row 11's picture from the memory cache, so showing it again needs a real load.
		Picasso.with(main).invalidate(((ForumTabOneResult.HotPost) all.getAdapter().getItem(11)).getImgurl());
		// This row starts loading row 11's picture, then is rebound to row 10 while that load is
		// still pending.
		View row = all.getAdapter().getView(11, null, all);
		all.getAdapter().getView(10, row, all);
		// A fresh row for 11 loads the same picture. Once it shows anything but the loading image,
		// that load has finished.
		ImageView loaded = all.getAdapter().getView(11, null, all).findViewById(R.id.forum_tab_one_item_img);
		server.waitFor(() -> shadowOf(loaded.getDrawable()).getCreatedFromResId() != R.drawable.xiaoka_big_loading);
		// One more second lets any late delivery reach the recycled row before it is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ImageView img = row.findViewById(R.id.forum_tab_one_item_img);
		assertEquals(R.drawable.xiaoka_big_error, shadowOf(img.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void j23_boardsThenOneBoardsThreads() throws Exception {
		server.signIn("1");
		// The board list opens on its own and loads all boards into a grid.
		AllForumActivity boards = Robolectric.buildActivity(AllForumActivity.class).setup().get();
		AdapterView<?> grid = boards.findViewById(R.id.grid_view);
		server.waitFor(() -> grid.getAdapter() != null);
		assertEquals(3, grid.getAdapter().getCount());
		View tile = grid.getAdapter().getView(1, null, grid);
		assertEquals("口语练习", ((TextView) tile.findViewById(R.id.all_forum_list_name)).getText().toString());
		// Tile 1 opens board 2's thread list, which the title confirms.
		grid.performItemClick(tile, 1, 1);

		ForumListActivity board = Robolectric.buildActivity(ForumListActivity.class, started(boards, ForumListActivity.class))
				.setup().get();
		assertEquals("口语练习", ((TextView) board.findViewById(R.id.title_2)).getText().toString());
		server.waitFor(() -> list(board, R.id.forum_tab_two_refresh_view).getAdapter() != null);
		ListView threads = list(board, R.id.forum_tab_two_refresh_view);
		assertEquals(4, threads.getCount());
		assertEquals("发音纠正小技巧", rowText(threads, 0, R.id.forum_tab_one_item_des));
		((ViewGroup) board.findViewById(R.id.forum_order_layout)).getChildAt(1).performClick();
		// Changing the order keeps the same four threads but puts a different one first.
		server.waitFor(() -> rowText(list(board, R.id.forum_tab_two_refresh_view), 0, R.id.forum_tab_one_item_des).equals("口语练习打卡第一天"));
		assertEquals(4, list(board, R.id.forum_tab_two_refresh_view).getCount());
	}

	/** The thread screen of thread 1, once loaded. */
	private ForumDetailActivity openThread() throws InterruptedException {
		server.signIn("1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumDetailActivity.class)
				.putExtra("title", "每天坚持背单词的小方法").putExtra("id", "1");
		ForumDetailActivity detail = Robolectric.buildActivity(ForumDetailActivity.class, intent).setup().get();
		server.waitFor(() -> list(detail, R.id.mRefreshView).getAdapter() != null);
		return detail;
	}

	@Test
	public void j24_readThreadPraiseFavouriteShare() throws Exception {
		ForumDetailActivity detail = openThread();
		assertEquals("小明", ((TextView) detail.findViewById(R.id.forum_detail_name)).getText().toString());
		assertEquals("来自学习交流", ((TextView) detail.findViewById(R.id.forum_detail_weibar_name)).getText().toString());
		// The thread body is loaded into the WebView as data with a base URL.
		assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.forum_detail_content)).getLastLoadDataWithBaseURL()
				.data.contains("我的方法是把单词写在卡片上"));
		ListView replies = list(detail, R.id.mRefreshView);
		// Three rows: the header and two replies.
		assertEquals(3, replies.getCount());
		assertEquals("很实用，谢谢分享！", rowText(replies, 1, R.id.topic_reply_content));

		TextView praise = detail.findViewById(R.id.forum_praise);
		TextView favour = detail.findViewById(R.id.forum_love);
		assertEquals("1", praise.getText().toString());
		// Once the reply arrives, praise rises from 1 to 2 and the button is disabled; favourite
		// then shows 2 and a toast.
		praise.performClick();
		server.waitFor(() -> !praise.isEnabled());
		assertEquals("2", praise.getText().toString());
		favour.performClick();
		server.waitFor(() -> !favour.isEnabled());
		assertEquals("2", favour.getText().toString());
		assertEquals("收藏成功", toast());
		// Sharing is only tapped; nothing is checked after it, so it only has to not throw.
		detail.findViewById(R.id.detail_share).performClick();

		// On a second screen for the same thread, both taps show done-already toasts. The server
		// still counts 2 of each, so repeated taps add nothing.
		ForumDetailActivity again = openThread();
		again.findViewById(R.id.forum_praise).performClick();
		server.waitFor(() -> "您已经赞过了".equals(toast()));
		again.findViewById(R.id.forum_love).performClick();
		server.waitFor(() -> "您已经收藏过了".equals(toast()));
		JsonObject info = server.call("1", "bbs/threadShow", "thread_id", "1", "page", "1").getAsJsonObject("threadInfo");
		assertEquals("2", info.get("praise").getAsString());
		assertEquals("2", info.get("favorite").getAsString());
	}

	@Test
	public void j25_replyWithTextVoicePictureAndToAReply() throws Exception {
		ForumDetailActivity detail = openThread();
		detail.findViewById(R.id.forum_comment).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog is the latest one after the comment tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		((EditText) dialog.findViewById(R.id.reply_content_edit)).setText("我也来试试这个方法");
		// Opens the dialog's voice part; the recording then uploads, and a toast reports it.
		dialog.findViewById(R.id.reply_open_voice).performClick();
		record(dialog.findViewById(R.id.relpy_voice_record_start));
		server.waitFor(() -> "上传成功".equals(toast()));
		// Clearing the toasts makes the next wait need a new upload toast rather than the one
		// already shown.
		ShadowToast.reset();
		dialog.findViewById(R.id.reply_pick_picture).performClick();
		pickPicture(detail, "placeholder.png");
		server.waitFor(() -> "上传成功".equals(toast()));
		// A second pick replaces the first picture.
		ShadowToast.reset();
		dialog.findViewById(R.id.reply_pick_picture).performClick();
		// The second picture is the one kept, as the served bytes below show.
		File picture = pickPicture(detail, "culture_bigben.png");
		server.waitFor(() -> "上传成功".equals(toast()));
		dialog.findViewById(R.id.reply_sender).performClick();
		// Once sent, there are four rows, the header plus three replies, and the comment count
		// shows 3.
		server.waitFor(() -> "回复成功".equals(toast()) && list(detail, R.id.mRefreshView).getCount() == 4);
		assertEquals("3", ((TextView) detail.findViewById(R.id.forum_comment)).getText().toString());
		ListView replies = list(detail, R.id.mRefreshView);
		assertEquals("我也来试试这个方法", rowText(replies, 3, R.id.topic_reply_content));
		// Index 2 of the server's reply list is the new, third reply.
		JsonObject mine = server.call("1", "bbs/threadShow", "thread_id", "1", "page", "1").getAsJsonArray("replyList").get(2).getAsJsonObject();
		assertEquals("00:03", mine.get("voice_time_long").getAsString());
		// Its voice and picture URLs serve the recorded bytes and the second picture's bytes.
		assertServed(mine.get("voice_url").getAsString(), "recorded voice".getBytes(StandardCharsets.UTF_8));
		assertServed(mine.get("imgurl").getAsString(), Files.readAllBytes(picture.toPath()));

		// Reply to 小红's reply, then praise it.
		View row = replies.getAdapter().getView(1, null, replies);
		// Row 1 is the first reply; its reply button opens a dialog prefilled with the prefix and
		// that reply's author.
		row.findViewById(R.id.topic_reply_reply).performClick();
		AlertDialog toReply = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText text = toReply.findViewById(R.id.reply_content_edit);
		assertEquals("回复小红：", text.getText().toString());
		text.append("一起加油");
		toReply.findViewById(R.id.reply_sender).performClick();
		// Five rows now; the reply to a reply is added last, as an ordinary reply.
		server.waitFor(() -> list(detail, R.id.mRefreshView).getCount() == 5);
		ListView now = list(detail, R.id.mRefreshView);
		assertEquals("回复小红：一起加油", rowText(now, 4, R.id.topic_reply_content));
		View mineRow = now.getAdapter().getView(3, null, now);
		// Praising row 3, the text reply, sets its dignum on the server to 1.
		mineRow.findViewById(R.id.topic_reply_praise).performClick();
		server.waitFor(() -> "点赞成功".equals(toast()));
		// The thread's own praise stays as it was, and can still be given.
		TextView threadPraise = detail.findViewById(R.id.forum_praise);
		assertEquals("1", threadPraise.getText().toString());
		assertTrue(threadPraise.isEnabled());
		// Two replies were added to the two seeded ones, so the server lists four.
		JsonArray list = server.call("1", "bbs/threadShow", "thread_id", "1", "page", "1").getAsJsonArray("replyList");
		assertEquals("1", list.get(2).getAsJsonObject().get("dignum").getAsString());
		assertEquals(4, list.size());
	}

	@Test
	public void j26_topicsThenOneTopicPraiseAndReply() throws Exception {
		server.signIn("1");
		AllTopicActivity topics = Robolectric.buildActivity(AllTopicActivity.class).setup().get();
		AdapterView<?> grid = topics.findViewById(R.id.grid_view);
		server.waitFor(() -> grid.getAdapter() != null);
		assertEquals(3, grid.getAdapter().getCount());
		// The first tile opens topic 1.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		TopicListActivity topic = openTopic(started(topics, TopicListActivity.class));
		assertEquals("话题：#每日一句#", ((TextView) topic.findViewById(R.id.topic_list_top_topic)).getText().toString());
		assertEquals("创建者：小明", ((TextView) topic.findViewById(R.id.topic_list_top_creator)).getText().toString());
		// The topic shows 2 comments, and the feed has 3 rows: the header and two replies.
		assertEquals("2条评论", ((TextView) topic.findViewById(R.id.topic_list_top_commmen_num)).getText().toString());
		ListView feeds = list(topic, R.id.topic_detail_refresh_view);
		assertEquals(3, feeds.getCount());
		assertEquals("Where there is a will, there is a way.", rowText(feeds, 1, R.id.topic_reply_content));

		TextView praise = feeds.getAdapter().getView(1, null, feeds).findViewById(R.id.topic_reply_praise);
		praise.performClick();
		// The count shows 1 right after the tap, before the server answers; the toast follows.
		assertEquals("赞(1)", praise.getText().toString());
		server.waitFor(() -> "点赞成功".equals(toast()));

		feeds.getAdapter().getView(2, null, feeds).findViewById(R.id.topic_reply_reply).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText text = dialog.findViewById(R.id.reply_content_edit);
		// Replying to row 2 prefills its author's name.
		assertEquals("回复小红：", text.getText().toString());
		text.append("我也喜欢这句");
		dialog.findViewById(R.id.reply_sender).performClick();
		server.waitFor(() -> list(topic, R.id.topic_detail_refresh_view).getCount() == 4);
		// The new reply shows at row 1, just under the header, and the comment count rises to 3.
		assertEquals("回复小红：我也喜欢这句", rowText(list(topic, R.id.topic_detail_refresh_view), 1, R.id.topic_reply_content));
		assertEquals("3条评论", ((TextView) topic.findViewById(R.id.topic_list_top_commmen_num)).getText().toString());
		JsonArray list = server.call("1", "bbs/topicShow", "topic_id", "1", "page", "1").getAsJsonArray("replyList");
		// The new reply is first on the server as well, which moves the praised one to index 1.
		assertEquals("1", list.get(1).getAsJsonObject().get("dignum").getAsString());
	}

	@Test
	public void j26_topicPageAfterAFailedPullUp() throws Exception {
		server.signIn("1");
		// Takes the first reply's feed id from the server to add replies directly.
		String feed = server.call("1", "bbs/topicShow", "topic_id", "1", "page", "1").getAsJsonArray("replyList")
				.get(0).getAsJsonObject().get("feed_id").getAsString();
		// Nine more replies make 11. The first page shows 10 under the header, 11 rows, and page 2
		// holds the last one.
		for (int i = 1; i <= 9; i++) {
			server.call("1", "bbs/replyComment", "feed_id", feed, "content", "第" + i + "条");
		}
		TopicListActivity topic = openTopic(new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class)
				.putExtra("title", "#每日一句#").putExtra("id", "1"));
		PullToRefreshListView refresh = topic.findViewById(R.id.topic_detail_refresh_view);
		ListView feeds = refresh.getRefreshableView();
		assertEquals(11, feeds.getCount());
		// Scrolls to the last row and waits until it is visible, so the drag counts as a pull-up.
		feeds.setSelection(10);
		server.waitFor(() -> feeds.getLastVisiblePosition() == 10);
		// Page 2 fails to load; the next pull-up loads it.
		server.networkDown(true);
		drag(refresh, -400);
		// Waits for the failed request to finish before the network returns, so the second drag
		// makes a new request.
		server.awaitReplies();
		server.networkDown(false);
		drag(refresh, -400);
		// The retry adds page 2's one reply, for 12 rows.
		server.waitFor(() -> feeds.getCount() == 12);
	}

	@Test
	public void j27_writeThreadWithBoardVoicePictureAndVideo() throws Exception {
		server.signIn("1");
		WriteActivity write = Robolectric.buildActivity(WriteActivity.class).setup().get();
		// Posting with no board chosen only shows a toast asking for one.
		write.findViewById(R.id.post_a_post).performClick();
		assertEquals("请选择论坛", toast());

		write.findViewById(R.id.post_belong_layout).performClick();
		// The board picker is started for a result; the test runs it and hands its result back by
		// hand.
		Intent choose = shadowOf(write).getNextStartedActivityForResult().intent;
		SelectBelongActivity select = Robolectric.buildActivity(SelectBelongActivity.class, choose).setup().get();
		AdapterView<?> grid = select.findViewById(R.id.grid_view);
		server.waitFor(() -> grid.getAdapter() != null);
		// Choosing tile 1, board 2, finishes the picker, and its result puts the board's name on
		// the form.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		assertTrue(select.isFinishing());
		shadowOf(write).receiveResult(choose, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("口语练习", ((TextView) write.findViewById(R.id.post_id)).getText().toString());

		((EditText) write.findViewById(R.id.post_title)).setText("每天跟读十分钟");
		((EditText) write.findViewById(R.id.post_content)).setText("坚持了一个月，发音进步很大。");
		// A recording cut short by the back key stops: its recorder is released and its clock stands still.
		write.findViewById(R.id.post_voice_bt).performClick();
		Dialog closed = ShadowDialog.getLatestDialog();
		VoiceRecordView clock = closed.findViewById(R.id.record_view);
		// Starts the recording clock; the dialog is cancelled two seconds in, as the back key
		// does.
		clock.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		closed.cancel();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// After two more seconds, the recorder is released and the clock's progress is still 0.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, RecorderWritingFile.last.getState());
		assertEquals(0, clock.getProgress(), 0);
		write.findViewById(R.id.post_voice_bt).performClick();
		// A second, full recording lasts three seconds and then uploads.
		record(ShadowDialog.getLatestDialog().findViewById(R.id.record_view));
		server.waitFor(() -> "上传成功".equals(toast()));
		ShadowToast.reset();
		write.findViewById(R.id.post_pic_bt).performClick();
		File picture = pickPicture(write, "placeholder.png");
		// The picture passes through the crop screen before it uploads.
		crop(write, picture);
		server.waitFor(() -> "上传成功".equals(toast()));
		write.findViewById(R.id.post_video_bt).performClick();
		((EditText) write.findViewById(R.id.post_video_url)).setText("http://video.site.example/v/1");
		// Saves the typed video address into the thread's content.
		write.findViewById(R.id.post_save_video).performClick();
		write.findViewById(R.id.post_a_post).performClick();
		server.waitFor(() -> "发帖成功".equals(toast()));
		// Posting the thread closes the form.
		assertTrue(write.isFinishing());

		// In post-time order, the newest thread of board 2 is the new one.
		JsonObject first = server.call("1", "bbs/threadList", "weiba_id", "2", "digest", "0", "order", "2", "page", "1")
				.getAsJsonArray("list").get(0).getAsJsonObject();
		assertEquals("每天跟读十分钟", first.get("title").getAsString());
		assertServed(first.get("imgurl").getAsString(), Files.readAllBytes(picture.toPath()));
		JsonObject info = server.call("1", "bbs/threadShow", "thread_id", first.get("post_id").getAsString(), "page", "1")
				.getAsJsonObject("threadInfo");
		// Its content holds the video address, and its picture and voice URLs serve the uploaded
		// bytes.
		assertTrue(info.get("content").getAsString().contains("http://video.site.example/v/1"));
		assertEquals("00:03", info.get("voice_time_long").getAsString());
		assertServed(info.get("voice_url").getAsString(), "recorded voice".getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void j28_writeTopicPostThenJoinTopic() throws Exception {
		server.signIn("1");
		WriteActivity write = Robolectric.buildActivity(WriteActivity.class).setup().get();
		((ViewGroup) ((ViewGroup) write.findViewById(R.id.write_fragment_tab)).getChildAt(0)).getChildAt(1).performClick();
		((EditText) write.findViewById(R.id.topic_title)).setText("#周末读书会#");
		((EditText) write.findViewById(R.id.topic_content)).setText("这周读完了一本英文小说。");
		write.findViewById(R.id.topic_pic_bt).performClick();
		File picture = pickPicture(write, "placeholder.png");
		crop(write, picture);
		server.waitFor(() -> "上传成功".equals(toast()));
		write.findViewById(R.id.post_a_topic).performClick();
		// Publishing closes the form, and the server lists the new topic fourth, after the three
		// seeded ones.
		server.waitFor(() -> "发布成功".equals(toast()));
		assertTrue(write.isFinishing());
		JsonObject created = server.call("1", "bbs/topicList").getAsJsonArray("list").get(3).getAsJsonObject();
		// The '#' marks typed around the title are not in the stored topic name.
		assertEquals("周末读书会", created.get("topic_name").getAsString());
		assertServed(server.call("1", "bbs/topicShow", "topic_id", created.get("topic_id").getAsString(), "page", "1")
				.getAsJsonObject("topicInfo").get("img_url").getAsString(), Files.readAllBytes(picture.toPath()));

		TopicListActivity topic = openTopic(new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class)
				.putExtra("title", "#周末读书会#").putExtra("id", created.get("topic_id").getAsString()));
		assertEquals("这周读完了一本英文小说。", ((TextView) topic.findViewById(R.id.topic_list_top_content)).getText().toString());
		assertEquals(View.VISIBLE, topic.findViewById(R.id.topic_list_top_img).getVisibility());
		// The new topic has no replies, only the header row.
		assertEquals(1, list(topic, R.id.topic_detail_refresh_view).getCount());
		// The topic screen's post button opens the join form for this topic.
		find(topic, TextView.class, "发帖").performClick();
		ActivityController<WriteTopicActivity> joinScreen = Robolectric.buildActivity(WriteTopicActivity.class,
				started(topic, WriteTopicActivity.class)).setup();
		// Re-created (a configuration change): one form, restored.
		WriteTopicActivity join = joinScreen.recreate().get();
		// After recreation there is still exactly one form in content_3, and its title is
		// restored.
		assertEquals(1, ((ViewGroup) join.findViewById(R.id.content_3)).getChildCount());
		assertEquals("#周末读书会#", ((EditText) join.findViewById(R.id.topic_title)).getText().toString());
		((EditText) join.findViewById(R.id.topic_content)).setText("我也想参加，下周读什么？");
		join.findViewById(R.id.post_a_topic).performClick();
		// Posting adds the reply to the open topic screen and closes the form.
		server.waitFor(() -> list(topic, R.id.topic_detail_refresh_view).getCount() == 2);
		assertTrue(join.isFinishing());
		assertEquals("我也想参加，下周读什么？", rowText(list(topic, R.id.topic_detail_refresh_view), 1, R.id.topic_reply_content));
		// Joining adds no topic, so the server still lists four.
		assertEquals(4, server.call("1", "bbs/topicList").getAsJsonArray("list").size());
	}
}
