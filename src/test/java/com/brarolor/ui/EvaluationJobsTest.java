/*
 * Robolectric tests that walk the evaluation screens against the stub server held by ServerRule:
 * choosing a level from the list, recording a spoken answer through a fake microphone, answering
 * word and culture quizzes, paging through wrong answers, and reading the records and ranking web
 * pages. Each test signs in as user 1 first. The teardown waits for outstanding replies and clears
 * the shared microphone source, so nothing leaks into the next test. Most steps act on a screen,
 * wait on the server rule until a view or dialog shows the reply, then check the screen and,
 * through fetched pages, what the server stored.
 */
package com.brarolor.ui;

import static com.brarolor.testutil.Screens.find;
import static com.brarolor.testutil.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarolor.fragment.VoiceTestFragment;
import com.brarolor.mvp_model.EVJsInterface;
import com.brarolor.testutil.ServerRule;
import com.brarolor.utils.VoicePlayer;
import com.brarolor.widget.AnswerLayout;
import com.brarolor.widget.ErrorNumLayout;
import com.unisound.edu.oraleval.sdk.sep15.IOralEvalSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** J16-J20: pick a test, take a spoken test and a word or culture quiz, review wrong answers, see my records and the ranking. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationJobsTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void signIn() {
		// Runs before every test, so every request here is made as user 1, and the records and
		// ranking pages carry uid 1.
		server.signIn("1");
	}

	@After
	public void waitForReplies() throws Exception {
		// Volley's queue is static: no reply may reach the next test.
		server.awaitReplies();
		// The audio source is static shadow state; clearing it keeps a Mic from one test feeding a
		// recorder in the next.
		ShadowAudioRecord.clearSource();
	}

	/** A microphone that hands out the clip, a little every few milliseconds, then silence. */
	static class Mic implements ShadowAudioRecord.AudioRecordSource {
		/**
		 * Holds 16-bit little-endian samples of a sine wave; the constructor's length is in bytes,
		 * not samples.
		 */
		final byte[] clip;
		/**
		 * Counts the bytes handed out so far. It is volatile because the recorder reads on its own
		 * thread while the test polls this value to see that the clip is used up.
		 */
		volatile int read;

		Mic(int length) {
			clip = new byte[length];
			// Writes two bytes per sample, low byte first; with an odd length the last byte stays
			// 0. The angle grows by pi/40 per byte, so one cycle spans 80 bytes, which is 40
			// samples.
			for (int i = 0; i + 1 < length; i += 2) {
				// A peak of 8000 lies well inside the short range, so the cast never wraps.
				short sample = (short) (8000 * Math.sin(i * Math.PI / 40));
				clip[i] = (byte) sample;
				clip[i + 1] = (byte) (sample >> 8);
			}
		}

		@Override
		public int readInByteArray(byte[] audioData, int offset, int size, boolean isBlocking) {
			try {
				// The pause spreads the clip over time. Mic(32000) needs 63 reads, so handing it
				// all out takes at least about 315 ms.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the reading thread can still see it.
				Thread.currentThread().interrupt();
			}
			// Gives at most 512 bytes per call and never reads past the end. With 32000 bytes, 62
			// full reads leave 256 for the last one, and every later call returns 0: the silence.
			int n = Math.min(Math.min(size, 512), clip.length - read);
			System.arraycopy(clip, read, audioData, offset, n);
			read += n;
			return n;
		}
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The exam screen as the level list opens it. */
	private static ExamPageActivity openExam(String title, String id, String type) {
		// These are the three extras the level list puts in its intent, as j16 checks. setup()
		// runs the screen to resumed, so loading starts at once.
		return Robolectric.buildActivity(ExamPageActivity.class, new Intent(app(), ExamPageActivity.class)
				.putExtra("title", title).putExtra("id", id).putExtra("type", type)).setup().get();
	}

	/** MainActivity with tab 1, the evaluation cards, shown. */
	private MainActivity evaluationTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(1).performClick();
		ShadowLooper.idleMainLooper();
		return main;
	}

	private static void clickText(Activity a, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// Collects views whose text contains the string and clicks the first; if none matches,
		// get(0) throws and the test fails.
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	private static String dialogText(AlertDialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** The colour the screen marks a text with. */
	private static int colorOf(Activity a, int id) {
		Spanned text = (Spanned) ((TextView) a.findViewById(id)).getText();
		// Reads only the first foreground span; a text with no span makes this throw.
		return text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
	}

	/** The quiz's result dialog, once the server's score is in. */
	private AlertDialog waitForResult(AlertDialog before) throws InterruptedException {
		// A new dialog alone is not enough. Only the result dialog has word_score, so the check
		// waits past other dialogs until the score reply has built it.
		server.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.word_score) != null, 10000);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private String myRecords(String type) throws Exception {
		// The token is stored at sign-in and defaults to empty. The URL has the shape the records
		// screen loads in j20, so the page lists what the server stored for this type.
		String token = app().getSharedPreferences("brarolor", Context.MODE_PRIVATE).getString("token", "");
		return server.fetch(server.getServer().getBase() + "H5/space/myEvaluation/uid/1/token/" + token + "/client/android/type/" + type);
	}

	/** Presses record, lets the microphone hand out the whole clip, presses again. */
	private void record(ExamPageActivity exam, Mic mic) throws InterruptedException {
		// The source must be set before the first press, because the recorder it starts reads from
		// whatever source is set.
		ShadowAudioRecord.setSource(mic);
		exam.findViewById(R.id.record_view).performClick();
		// Waits until every byte of the clip is handed out; only then does the second press stop,
		// so the saved file holds the whole clip.
		server.idleUntil(() -> mic.read == mic.clip.length, 10000);
		exam.findViewById(R.id.record_view).performClick();
	}

	@Test
	public void j16_pickCategoryAndLevel() throws Exception {
		MainActivity main = evaluationTab();
		clickText(main, "词汇评测");
		// The word category's card opens the level list.
		Intent listIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(EvaluateListActivity.class.getName(), listIntent.getComponent().getClassName());
		EvaluateListActivity list = Robolectric.buildActivity(EvaluateListActivity.class, listIntent).setup().get();
		ListView listView = find(list, ListView.class, null);
		// The adapter is set only once the level list reply has arrived.
		server.idleUntil(() -> listView.getAdapter() != null, 10000);
		assertEquals("词汇测评", text(list, R.id.title_1));
		assertEquals(3, listView.getAdapter().getCount());

		// Passed level 1 (seeded 67): level 2 is open, level 3 greyed.
		View[] rows = new View[3];
		for (int i = 0; i < 3; i++) {
			// Each row is built fresh from the adapter with no recycled view, so it reflects the
			// loaded data.
			rows[i] = listView.getAdapter().getView(i, null, listView);
		}
		assertEquals("进阶词汇", ((TextView) rows[1].findViewById(R.id.voice_test_name)).getText().toString());
		assertEquals("中级", ((TextView) rows[1].findViewById(R.id.voice_test_grade)).getText().toString());
		assertEquals(R.drawable.enable_evaluate_bg, shadowOf(rows[1].findViewById(R.id.voice_test_begin).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.disable_evaluate_bg, shadowOf(rows[2].findViewById(R.id.voice_test_begin).getBackground()).getCreatedFromResId());

		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// The greyed level 3 does nothing on click: no dialog appears, so the latest dialog is
		// still the earlier one.
		listView.performItemClick(rows[2], 2, 2);
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

		// Backing out of the countdown opens no test.
		listView.performItemClick(rows[1], 1, 1);
		// Cancelling stands for the back key. Five seconds later, longer than the countdown, no
		// exam screen has been started.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertNull(shadowOf(list).peekNextStartedActivity());

		listView.performItemClick(rows[1], 1, 1);
		AlertDialog countDown = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialogText(countDown, R.id.count_down_to_test).contains("秒后开始测试"));
		// After two seconds the countdown is still running; after two more, four in all, the exam
		// has started. The countdown therefore lasts more than 2 and at most 4 seconds.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertNull(shadowOf(list).peekNextStartedActivity());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		Intent exam = shadowOf(list).getNextStartedActivity();
		assertEquals(ExamPageActivity.class.getName(), exam.getComponent().getClassName());
		// Level 2 of category 2 is sent as id 202 and type 2, with the level's name as title.
		assertEquals("202", exam.getStringExtra("id"));
		assertEquals("2", exam.getStringExtra("type"));
		assertEquals("进阶词汇", exam.getStringExtra("title"));
		// The countdown dialog closes itself once the exam opens.
		assertFalse(countDown.isShowing());
	}

	@Test
	public void j17_takeSpokenTest() throws Exception {
		// With storage mounted, the recording is written under the external storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ExamPageActivity exam = openExam("日常问候", "101", "1");
		server.idleUntil(() -> text(exam, R.id.sentence_content).length() > 0, 10000);
		assertEquals("Good morning, how are you today?", text(exam, R.id.sentence_content));

		// A 100-byte clip is too short: a toast says so and no result screen opens.
		record(exam, new Mic(100));
		server.idleUntil(() -> ShadowToast.shownToastCount() > 0, 10000);
		assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(exam).peekNextStartedActivity());

		// A 32000-byte clip is long enough; the result screen's intent carries the saved file's
		// path.
		record(exam, new Mic(32000));
		Intent parseIntent = server.waitForStarted(exam);
		assertEquals(VoiceTestParsePageActivity.class.getName(), parseIntent.getComponent().getClassName());
		String path = parseIntent.getStringExtra("path");
		assertTrue(path.startsWith(Environment.getExternalStorageDirectory() + "/braroLor/recordFiles/"));
		// The file is exactly the clip's length, so the raw bytes are stored with nothing added.
		assertEquals(32000, new File(path).length());
		// Both answers are stored: the records page lists them (the answer is posted as the result opens).
		server.idleUntil(() -> {
			try {
				// Splitting on the zero-score marker yields three pieces only when the marker
				// occurs twice, once per stored answer.
				return myRecords("1").split(">0分<").length == 3;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}, 10000);

		// Registers the recording with the media shadow as a 2000 ms clip that is ready at once,
		// so the play button can start it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.fromFile(new File(path))),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		VoiceTestParsePageActivity parse = Robolectric.buildActivity(VoiceTestParsePageActivity.class, parseIntent).setup().get();
		assertEquals("日常问候", text(parse, R.id.title_1));
		assertEquals("Good morning, how are you today?", text(parse, R.id.sample_text));
		assertEquals("0.0", text(parse, R.id.voice_score_text));
		parse.findViewById(R.id.voice_bt).performClick();
		// The player is one shared instance, and pressing the voice button plays the saved file.
		assertEquals(VoicePlayer.STATE_PLAY, VoicePlayer.getInstance().getPlayState());
		assertEquals(path, VoicePlayer.getInstance().getCurrentPlayFile());

		// A session the service ends with no result line: nothing opens, and recording is ready again.
		exam.onStop(null, "{\"lines\":[]}", false, null, IOralEvalSDK.EndReason.UserAction);
		// Idling runs any work the call posted to the main looper before the checks.
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(exam).peekNextStartedActivity());
		assertTrue(exam.findViewById(R.id.record_view).isEnabled());
	}

	@Test
	public void j17_spokenTestPartOnTheExamScreen() throws Exception {
		ExamPageActivity exam = openExam("日常问候", "101", "1");
		VoiceTestFragment part = new VoiceTestFragment();
		// commitNow adds the part at once, so its view exists on the next line.
		exam.getFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow();
		TextView sentence = part.getView().findViewById(R.id.sentence_content);
		server.idleUntil(() -> sentence.length() > 0, 10000);
		assertEquals("Good morning, how are you today?", sentence.getText().toString());
		// A result with no lines (nothing heard) ends the session: no answer, no result screen.
		part.onStop(null, "{\"lines\":[]}", false, null, IOralEvalSDK.EndReason.UserAction);
		ShadowLooper.idleMainLooper();
		assertTrue(part.getView().findViewById(R.id.record_view).isEnabled());
		assertNull(shadowOf(exam).peekNextStartedActivity());
	}

	@Test
	public void j18_takeWordQuiz() throws Exception {
		// Type 2 is the word quiz, and 201 is its first level.
		ExamPageActivity exam = openExam("基础词汇", "201", "2");
		server.idleUntil(() -> text(exam, R.id.title_indicate).length() > 0, 10000);
		assertEquals("第1题：apple", text(exam, R.id.title_indicate));
		assertEquals("C:橙子", text(exam, R.id.word_answer_c));
		AnswerLayout answers = exam.findViewById(R.id.answer_layout);
		// There is one child per option, four here.
		assertEquals(4, answers.getChildCount());

		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// Option A answers question 1 correctly and moves straight on to question 2.
		answers.getChildAt(0).performClick();
		assertEquals("第2题：teacher", text(exam, R.id.title_indicate));
		// Question 2 is left unanswered. After 31 seconds the quiz is on question 3, so each
		// question's time limit is under 31 seconds.
		ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
		assertEquals("第3题：library", text(exam, R.id.title_indicate));
		// Option A is wrong for question 3, which leaves one right answer out of three.
		answers.getChildAt(0).performClick();
		AlertDialog result = waitForResult(before);
		// One right answer of three gives 100 × 1/3 = 33.3, shown as 33.
		assertEquals("评测得分33分，继续努力吧！", dialogText(result, R.id.word_score));
		ErrorNumLayout wrong = (ErrorNumLayout) result.findViewById(R.id.error_item_layout);
		// There is one entry per wrong question, labelled by number: 2, which timed out, and 3.
		assertEquals(2, wrong.getChildCount());
		assertEquals("2", ((TextView) wrong.getChildAt(0)).getText().toString());
		assertEquals("3", ((TextView) wrong.getChildAt(1)).getText().toString());

		// Trying again starts over from question 1.
		result.findViewById(R.id.once_again).performClick();
		assertEquals("第1题：apple", text(exam, R.id.title_indicate));
		// Options A, B and C answer the three questions correctly in turn, for a score of 100.
		for (int key : new int[] { 0, 1, 2 }) {
			answers.getChildAt(key).performClick();
		}
		AlertDialog again = waitForResult(result);
		assertEquals("评测得分100分，继续努力吧！", dialogText(again, R.id.word_score));
		// With nothing wrong, the wrong-answer label is hidden.
		assertEquals(View.INVISIBLE, again.findViewById(R.id.wrong_word_tv).getVisibility());
		again.findViewById(R.id.share_score).performClick();
		assertFalse(again.isShowing());

		// Both attempts are stored as separate records.
		String records = myRecords("2");
		assertTrue(records.contains("33分"));
		assertTrue(records.contains("100分"));

		// A question whose fourth option is empty offers three letters.
		for (Object q : (List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(server.getServer(), "data"), "questions")) {
			if ("2011".equals(ReflectionHelpers.getField(q, "id"))) {
				((List<String>) ReflectionHelpers.getField(q, "option")).set(3, "");
			}
		}
		ExamPageActivity three = openExam("基础词汇", "201", "2");
		server.idleUntil(() -> text(three, R.id.title_indicate).length() > 0, 10000);
		// The empty option gets no answer row, so three are shown.
		assertEquals(3, ((AnswerLayout) three.findViewById(R.id.answer_layout)).getChildCount());
	}

	@Test
	public void j19_reviewWrongAnswers() throws Exception {
		// Type 3 is the culture quiz, whose options show only their letter.
		ExamPageActivity exam = openExam("节日饮食", "301", "3");
		server.idleUntil(() -> text(exam, R.id.title_indicate).length() > 0, 10000);
		assertEquals("A:", text(exam, R.id.culture_answer_a));
		AnswerLayout answers = exam.findViewById(R.id.answer_layout);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// Option B and then option A are wrong for the two questions, so the score is 0.
		answers.getChildAt(1).performClick();
		answers.getChildAt(0).performClick();
		AlertDialog result = waitForResult(before);
		assertEquals("评测得分0分，继续努力吧！", dialogText(result, R.id.word_score));

		ErrorNumLayout wrong = (ErrorNumLayout) result.findViewById(R.id.error_item_layout);
		// The second wrong entry opens the review at that question, and the exam screen finishes.
		wrong.getChildAt(1).performClick();
		Intent parseIntent = shadowOf(exam).getNextStartedActivity();
		assertEquals(ErrorParseActivity.class.getName(), parseIntent.getComponent().getClassName());
		assertTrue(exam.isFinishing());

		ErrorParseActivity parse = Robolectric.buildActivity(ErrorParseActivity.class, parseIntent).setup().get();
		server.idleUntil(() -> text(parse, R.id.title_indicate).length() > 0, 10000);
		assertEquals("中秋节人们常吃的是哪一种食物？", text(parse, R.id.title_indicate));
		assertEquals("正确答案：B", text(parse, R.id.right_key));
		assertEquals("我的答案：A", text(parse, R.id.my_answer));
		// The right answer is marked green and the chosen answer red.
		assertEquals(Color.GREEN, colorOf(parse, R.id.right_key));
		assertEquals(Color.RED, colorOf(parse, R.id.my_answer));
		assertTrue(text(parse, R.id.word_sample).contains("月饼"));
		assertEquals("B:", text(parse, R.id.culture_answer_b));

		// Previous goes to the first wrong question. Previous at the first, or next at the last,
		// only shows a toast.
		parse.findViewById(R.id.pre_error_sub).performClick();
		server.idleUntil(() -> text(parse, R.id.title_indicate).startsWith("感恩节"), 10000);
		assertEquals("正确答案：A", text(parse, R.id.right_key));
		assertEquals("我的答案：B", text(parse, R.id.my_answer));
		parse.findViewById(R.id.pre_error_sub).performClick();
		assertEquals("已经是第一题了", ShadowToast.getTextOfLatestToast());
		parse.findViewById(R.id.next_error_sub).performClick();
		server.idleUntil(() -> text(parse, R.id.title_indicate).startsWith("中秋节"), 10000);
		parse.findViewById(R.id.next_error_sub).performClick();
		assertEquals("已经是最后一题了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j20_myRecordsAndRanking() throws Exception {
		MainActivity main = evaluationTab();
		// The records button opens a screen that shows the page in a WebView.
		main.findViewById(R.id.mine_ev).performClick();
		Intent mineIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(MineEvActivity.class.getName(), mineIntent.getComponent().getClassName());
		MineEvActivity mine = Robolectric.buildActivity(MineEvActivity.class, mineIntent).setup().get();
		WebView web = mine.findViewById(R.id.wbView);
		String url = shadowOf(web).getLastLoadedUrl();
		// The page URL carries uid 1, the sign-in token and type 1, the spoken tests.
		assertTrue(url.startsWith(server.getServer().getBase() + "H5/space/myEvaluation/uid/1/token/"));
		assertTrue(url.endsWith("/client/android/type/1"));
		String page = server.fetch(url);
		assertTrue(page.contains("日常问候"));
		assertTrue(page.contains("72分"));
		// The page calls the Java bridge named MineEVtype to switch type; the test calls the
		// bridge directly, as the page's script would.
		assertTrue(page.contains("MineEVtype.MineEVtype('2')"));

		EVJsInterface bridge = (EVJsInterface) shadowOf(web).getJavascriptInterface("MineEVtype");
		bridge.MineEVtype("2");
		// Idling lets the reload started by the bridge call run.
		ShadowLooper.idleMainLooper();
		url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url.endsWith("/type/2"));
		page = server.fetch(url);
		assertTrue(page.contains("基础词汇"));
		assertTrue(page.contains("67分"));
		assertTrue(page.contains("MineEVtype.MineEVDetailType('2')"));

		// Asking for the type 2 ranking opens the ranking screen, titled for the word tests.
		bridge.MineEVDetailType("2");
		ShadowLooper.idleMainLooper();
		Intent rankIntent = shadowOf(mine).getNextStartedActivity();
		assertEquals(MineEvdetailActivity.class.getName(), rankIntent.getComponent().getClassName());
		MineEvdetailActivity rank = Robolectric.buildActivity(MineEvdetailActivity.class, rankIntent).setup().get();
		assertEquals("词汇测评", text(rank, R.id.title_1));
		WebView rankWeb = rank.findViewById(R.id.wbView);
		url = shadowOf(rankWeb).getLastLoadedUrl();
		assertTrue(url.startsWith(server.getServer().getBase() + "H5/space/evaluationRank/uid/1/"));
		assertTrue(url.endsWith("/type/2"));
		page = server.fetch(url);
		// The ranking page puts user 1 second and lists the first name before the second.
		assertTrue(page.contains("我的排名：第2名"));
		assertTrue(page.indexOf("小红") < page.indexOf("小明"));
	}
}
