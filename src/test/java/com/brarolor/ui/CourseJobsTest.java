/*
 * Runs course journeys through the real activities against the in-process server that ServerRule
 * starts and points the app at. Robolectric records started screens instead of launching them. So
 * the tests capture each intent with started and build the next activity from it themselves.
 * Server replies arrive from Volley threads, so each step polls the main looper with idleUntil
 * until the expected views or counts appear. The titles, counts and prices asserted here come from
 * the server's seeded data.
 */
package com.brarolor.ui;

import static com.brarolor.testutil.Screens.count;
import static com.brarolor.testutil.Screens.drag;
import static com.brarolor.testutil.Screens.find;
import static com.brarolor.testutil.Screens.row;
import static com.brarolor.testutil.Screens.started;
import static com.brarolor.testutil.Screens.text;
import static com.brarolor.ui.HomeJobsTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.testutil.ServerRule;
import com.brarolor.widget.TabHostView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J8-J13: course lists, a course's detail, likes, favourites, comments, learners, lessons and combos, against the server. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {
	/**
	 * A fresh server for each test; the host property is restored after it.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/** Opens the course from its card on the home page; returns once it shows the server's detail. */
	private CourseDetailActivity openCourse(String name) throws InterruptedException {
		// The card's title text has two leading spaces, and the click goes to the title's parent,
		// which is the card.
		MainActivity main = openMain(server);
		((View) find(main, TextView.class, "  " + name).getParent()).performClick();
		// started fails unless the click launched CourseDetailActivity, then returns that intent.
		return showCourse(started(main, CourseDetailActivity.class));
	}

	private CourseDetailActivity showCourse(Intent intent) throws InterruptedException {
		CourseDetailActivity c = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
		// The presence of both the description and the comment total is taken as the sign that the
		// server's detail has been shown.
		server.idleUntil(() -> c.findViewById(R.id.class_des) != null && c.findViewById(R.id.comment_total) != null, 10000);
		return c;
	}

	/** The list row at position, scrolled into view. */
	private View shownRow(ListView list, int position) throws InterruptedException {
		// setSelection scrolls the list. getChildAt counts only visible children, so the row is
		// found by its offset: position 9 with first visible 5 is child 4.
		list.setSelection(position);
		server.idleUntil(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition(), 5000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	@Test
	public void j8_browseSearchAndPageCourses() throws Exception {
		MainActivity main = openMain(server);
		((TabHostView) main.findViewById(R.id.main_tab)).getChildAt(2).performClick();
		// Each course tab starts its first load 300 ms after it shows.
		server.idleUntil(() -> find(main, PullToRefreshListView.class, null) != null, 5000);
		// Advances the looper clock past that delay so the first load request goes out.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		PullToRefreshListView openRefresh = find(main, PullToRefreshListView.class, null);
		ListView open = openRefresh.getRefreshableView();
		// The first page holds 10 courses.
		server.idleUntil(() -> count(open) == 10 && find(main, TextView.class, "雅思口语系统课") != null, 10000);
		// row joins the row's visible, non-empty texts, each followed by "|".
		assertEquals("零基础英语发音入门|从元音、辅音到连读，带你打好发音基础。|共3课时|2人学过|", row(open, 0));

		open.setSelection(9);
		server.idleUntil(() -> open.getLastVisiblePosition() == 9, 5000);
		// With the last row visible, an upward drag of 400 px loads the next page, taking 10 rows
		// to 12.
		drag(openRefresh, -400);
		server.idleUntil(() -> count(open) == 12, 10000);
		assertTrue(row(open, 11).startsWith("英语演讲入门|"));

		// The search field sits under the same parent as the pull-to-refresh list.
		EditText search = find((View) openRefresh.getParent(), EditText.class, null);
		search.setText("口语");
		// Typing the key alone reloads the list; three courses match.
		server.idleUntil(() -> count(open) == 3, 10000);
		assertTrue(row(open, 0).startsWith("日常英语口语100句|"));
		assertTrue(row(open, 2).startsWith("旅游英语口语|"));
		open.performItemClick(shownRow(open, 1), 1, 1);
		Intent detail = started(main, CourseDetailActivity.class);
		// The detail intent carries the course's id and title as string extras.
		assertEquals("6", detail.getStringExtra("id"));
		assertEquals("美剧台词口语跟读", detail.getStringExtra("title"));
	}

	@Test
	public void j9_viewCourseLikeAndFavourite() throws Exception {
		CourseDetailActivity c = openCourse("零基础英语发音入门");
		assertEquals("零基础英语发音入门", text(c, R.id.class_name));
		assertEquals("3", text(c, R.id.class_time));
		assertEquals("2", text(c, R.id.class_student));
		assertEquals("1", text(c, R.id.class_like));
		assertEquals("1", text(c, R.id.class_favor));
		assertEquals("免费", text(c, R.id.class_price));
		assertEquals("从元音、辅音到连读，带你打好发音基础。", text(c, R.id.class_des));

		// clickForToast waits for the reply's toast. A successful like relabels the action and
		// disables its button.
		assertEquals("点赞成功", server.clickForToast(c.findViewById(R.id.class_detail_like)));
		assertEquals("已赞", text(c, R.id.course_like));
		assertFalse(c.findViewById(R.id.class_detail_like).isEnabled());
		assertEquals("收藏成功", server.clickForToast(c.findViewById(R.id.class_detail_favor)));
		assertEquals("已收藏", text(c, R.id.course_favor));
		assertFalse(c.findViewById(R.id.class_detail_favor).isEnabled());

		// The server holds both: opened again, the course counts them and shows them done.
		CourseDetailActivity again = showCourse(c.getIntent());
		// Both counts rise from 1 to 2 after this user's like and favourite.
		assertEquals("2", text(again, R.id.class_like));
		assertEquals("2", text(again, R.id.class_favor));
		assertEquals("已赞", text(again, R.id.course_like));
		assertEquals("已收藏", text(again, R.id.course_favor));
		assertFalse(again.findViewById(R.id.class_detail_like).isEnabled());

		// The detail never arrives (network down): like, favourite and buy do nothing.
		server.networkDown(true);
		// Built straight from the earlier intent. awaitReplies waits until Volley's queue is
		// empty, so the failed request has been handled before the clicks.
		CourseDetailActivity failed = Robolectric.buildActivity(CourseDetailActivity.class, c.getIntent()).setup().get();
		server.awaitReplies();
		failed.findViewById(R.id.class_detail_like).performClick();
		failed.findViewById(R.id.class_detail_favor).performClick();
		failed.findViewById(R.id.buy_class).performClick();
		// No intent was started, so buying did nothing without a loaded detail.
		assertEquals(null, shadowOf(failed).getNextStartedActivity());
	}

	@Test
	public void j10_rateAndCommentOnCourse() throws Exception {
		CourseDetailActivity c = openCourse("零基础英语发音入门");
		find(c, TextView.class, "评价").performClick();
		RatingBar mine = c.findViewById(R.id.comment_star);
		server.idleUntil(() -> mine.isShown(), 5000);
		long t = SystemClock.uptimeMillis();
		// A tap three quarters of the way across the bar, at y = 5, gives a rating of 4, as
		// asserted below.
		mine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, mine.getWidth() * 3 / 4, 5, 0));
		mine.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, mine.getWidth() * 3 / 4, 5, 0));
		assertEquals(4f, mine.getRating(), 0f);

		// The comment form is the dialog shown after rating.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.comment_content)).setText("连读讲得很透彻");
		assertEquals("评价成功", server.clickForToast(dialog.findViewById(R.id.post_comment)));

		CourseDetailActivity again = showCourse(c.getIntent());
		// The total now counts two comments, including the one just posted.
		assertEquals("2人评价", text(again, R.id.comment_total));
		// comment_total sits three levels below the comments ListView, so the list is reached
		// through its parents.
		ListView comments = (ListView) again.findViewById(R.id.comment_total).getParent().getParent().getParent();
		// The posted comment shows at position 1, after the row at position 0.
		View first = shownRow(comments, 1);
		assertEquals("小明", ((TextView) first.findViewById(R.id.comment_user_name)).getText().toString());
		assertEquals("连读讲得很透彻", ((TextView) first.findViewById(R.id.comment_content)).getText().toString());
		assertEquals(4f, ((RatingBar) first.findViewById(R.id.comment_star)).getRating(), 0f);
	}

	@Test
	public void j11_seeWhoLearnedCourse() throws Exception {
		CourseDetailActivity c = openCourse("零基础英语发音入门");
		c.findViewById(R.id.class_student).performClick();
		Intent intent = started(c, StudentActivity.class);
		assertEquals("1", intent.getStringExtra("id"));
		StudentActivity students = Robolectric.buildActivity(StudentActivity.class, intent).setup().get();
		GridView grid = students.findViewById(R.id.student_grid);
		// The grid holds two learners, in the order the server returns them.
		server.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2, 10000);
		assertEquals("小明", ((TextView) grid.getChildAt(0).findViewById(R.id.stu_name)).getText().toString());
		assertEquals("小红", ((TextView) grid.getChildAt(1).findViewById(R.id.stu_name)).getText().toString());
	}

	@Test
	public void j12_watchLessonOrBuyFirst() throws Exception {
		CourseDetailActivity free = openCourse("零基础英语发音入门");
		// The lessons list is two parents above the description view.
		ListView lessons = (ListView) free.findViewById(R.id.class_des).getParent().getParent();
		// Row 2's button on a free course starts playback.
		shownRow(lessons, 2).findViewById(R.id.lession_bt).performClick();
		Intent play = started(free, VideoPlayActivity.class);
		assertEquals("vid1002_1", play.getStringExtra("vid"));
		assertEquals("认识辅音", play.getStringExtra("title"));

		// A priced course whose order is not paid: the lesson's button buys the course.
		CourseDetailActivity priced = openCourse("日常英语口语100句");
		ListView pricedLessons = (ListView) priced.findViewById(R.id.class_des).getParent().getParent();
		// On a priced course whose order is unpaid, the lesson button is labelled for buying.
		TextView button = shownRow(pricedLessons, 1).findViewById(R.id.lession_bt);
		assertEquals("购买", button.getText().toString());
		button.performClick();
		Intent buy = started(priced, BuyActivity.class);
		assertEquals("2", buy.getStringExtra("id"));
		// type 1 marks a single course; a combo is bought with type 2 (see j13).
		assertEquals(1, buy.getIntExtra("type", 0));
	}

	@Test
	public void j13_chooseCourseCombo() throws Exception {
		CourseDetailActivity c = openCourse("雅思口语系统课");
		// The price line adds a note that members get the course free.
		assertEquals("￥299.00（会员免费）", text(c, R.id.class_price));
		c.findViewById(R.id.class_detail_combo_layout).performClick();
		Intent intent = started(c, ComboActivity.class);
		// The combo screen receives the course's id and lists the combos that hold it.
		assertEquals("13", intent.getStringExtra("id"));
		ComboActivity combos = Robolectric.buildActivity(ComboActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) combos.findViewById(R.id.combo_listview)).getRefreshableView();
		server.idleUntil(() -> count(list) == 2, 10000);
		// Each row lists its courses with their original prices, then the offer price, then the
		// sum of the originals: 49 + 299 = 348.00.
		assertEquals("口语提升套餐|日常英语口语100句|原价￥49.00|雅思口语系统课|原价￥299.00|优惠价   ￥299.00|348.00|购买|", row(list, 0));
		// Here the originals sum to 299 + 399 = 698.00, against an offer of 599.00.
		assertEquals("出国考试套餐|雅思口语系统课|原价￥299.00|托福听力系统课|原价￥399.00|优惠价   ￥599.00|698.00|购买|", row(list, 1));

		shownRow(list, 1).findViewById(R.id.combo_item_buy).performClick();
		Intent buy = started(combos, BuyActivity.class);
		// The second combo's id is 2, and the buy screen receives it with type 2.
		assertEquals("2", buy.getStringExtra("id"));
		assertEquals(2, buy.getIntExtra("type", 0));
	}
}
