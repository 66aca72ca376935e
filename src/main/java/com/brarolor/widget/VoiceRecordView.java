/*
 * Draws a circular progress ring for a timed voice recording over a background bitmap and reports
 * its state to a RecordListener. A click toggles between startRecord and stopRecord. While
 * recording, a main-looper handler ticks once a second: it advances progress, writes hh:mm:ss to
 * an optional indicator TextView, redraws the arc and notifies the listener. Recording stops by
 * itself once progress reaches totalSeconds (180). The view's size is fixed to the bitmap's size,
 * and the ring is inset inside it.
 */
package com.brarolor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brarolor.ui.R;

public class VoiceRecordView extends View implements
		android.view.View.OnClickListener {
	private Paint mPaint;

	private int height;// 背景的高度
	private int width;// 背景的宽度
	private int color = Color.GREEN;// 进度条圆的颜色
	private int progressWidth = 5;// 进度条圆的宽度px
	private int radius;// 半径
	/**
	 * Fraction of totalSeconds already elapsed, from 0 to 1; onDraw turns it into the arc's sweep
	 * angle.
	 */
	private float pecent = 0;// 进度条路径所占该的百分比
	private float totalSeconds = 60 * 3;// 进度条完成的时间
	private float progress = 0;// 进度条走过的时间
	private boolean isRecord = false;
	/**
	 * True only until the first tick after startRecord, so the listener can tell the first
	 * dispatch from later ones.
	 */
	private boolean isStart = false;

	private RectF oval;
	private Bitmap bg;

	private int HANDLER_MSG = 1;

	private TextView mIndicationView;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HANDLER_MSG) {
				// The exact float comparison holds because progress starts at 0 and only moves in
				// steps of 1. The tick that finds 180 stops the recording.
				if (progress == totalSeconds) {
					stopRecord();
				} else {
					progress += 1;
					// For example, after 45 ticks pecent is 45 / 180 = 0.25, which draws a
					// quarter-circle arc.
					pecent = progress / totalSeconds;
					if (recordListener != null) {
						recordListener.dispatchState(isStart, isRecord,
								progress);
					}
					// If recording was stopped before this tick ran, the counter resets and no
					// further tick is scheduled.
					if (!isRecord) {
						handler.removeMessages(HANDLER_MSG);
						if (mIndicationView != null) {
							mIndicationView.setText("00:00:00");
						}
						progress = 0;
						invalidate();
					} else {
						if (mIndicationView != null) {
							mIndicationView
									.setText(getFormatTime(progress));
						}
						// Cleared after the first dispatch, so only the first tick reports isStart
						// as true.
						isStart = false;
						invalidate();
						handler.sendEmptyMessageDelayed(HANDLER_MSG, 1000);// 1s刷新一次
					}
				}
			}
		}
	};

	private RecordListener recordListener = null;

	public VoiceRecordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);

	}

	public float getProgress() {
		return this.progress;
	}
	
	public void setmIndicationView(
			TextView mIndicationView) {
		this.mIndicationView = mIndicationView;
		if (mIndicationView != null) {
			mIndicationView.setText("00:00:00");
		}
	}

	private void init(Context context, AttributeSet attrs) {
		// The bitmap decides the geometry. The radius is half the shorter side minus 5 px, so the
		// stroked ring stays inside the image. For example, a 200x160 bitmap gives a radius of 75
		// and an oval from (25,5) to (175,155).
		bg = BitmapFactory.decodeResource(getResources(), R.drawable.voice_bg);
		width = bg.getWidth();
		height = bg.getHeight();
		radius = getRadius(width, height);
		radius -= 5;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(color);
		mPaint.setStrokeWidth(progressWidth);

		oval = new RectF(width / 2 - radius, height / 2 - radius, width / 2
				+ radius, height / 2 + radius);
		setOnClickListener(this);
	}

	private int getRadius(int width, int height) {
		return (width > height) ? height >> 1 : width >> 1;
	}

	public VoiceRecordView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VoiceRecordView(Context context) {
		this(context, null);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measure specs are overridden; the view takes the bitmap's width and height.
		setMeasuredDimension(width, height);
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bg, 0, 0, mPaint);
		/**
		 * 画最外层的大圆环
		 */
		mPaint.setStyle(Paint.Style.STROKE);
		if (progress != 0) {
			// The sweep starts at 270 degrees, the top of the circle, and runs clockwise for
			// pecent of a full turn.
			canvas.drawArc(oval, 270, pecent * 360f, false, mPaint); // 根据进度画圆弧
		}
	}

	/**
	 * 点击后处理逻辑
	 */
	@Override
	public void onClick(View v) {
		start();
	}

	public void start() {
		if (!isRecord) {
			startRecord();
		} else {
			stopRecord();
		}
	}

	public void stopRecord() {
		isRecord = false;
		isStart = false;
		handler.removeMessages(HANDLER_MSG);
		if (mIndicationView != null) {
			mIndicationView.setText("00:00:00");
		}
		if (recordListener != null) {
			// The listener receives the final progress before it is reset to zero.
			recordListener.dispatchState(isStart, isRecord, progress);
		}
		progress = 0;
		invalidate();
	}

	/**
	 * Resets the same state as stopRecord, but the listener is not notified.
	 */
	public void stopRecordNoDispatch() {
		handler.removeMessages(HANDLER_MSG);
		isRecord = false;
		isStart = false;
		progress = 0;
		invalidate();
		if (mIndicationView != null) {
			mIndicationView.setText("00:00:00");
		}
	}

	public void startRecord() {
		isRecord = true;
		isStart = true;
		// The first message is sent immediately, so progress becomes 1 and the listener hears
		// isStart=true straight away.
		handler.sendEmptyMessage(HANDLER_MSG);
	}

	public RecordListener getRecordListener() {
		return recordListener;
	}

	public void setRecordListener(RecordListener recordListener) {
		this.recordListener = recordListener;
	}

	public interface RecordListener {
		public void dispatchState(boolean isStart, boolean isRecord,
				float progress);
	}

	/**
	 * Turns whole seconds into hh:mm:ss; for example, 3725 s gives 1 hour, 2 minutes and 5
	 * seconds, "01:02:05".
	 */
	private CharSequence getFormatTime(float progress) {
		StringBuilder sb = new StringBuilder();
		int hours = (int) (progress / 60/ 60);
		int mins = (int) (progress /60) % 60;
		int seconds = (int) (progress % 60);
		String h = padTwoDigits(hours);
		String m = padTwoDigits(mins);
		String s = padTwoDigits(seconds);
		return sb.append(h).append(":").append(m).append(":")
				.append(s);
	}

	private String padTwoDigits(int number) {
		return (number < 10) ? "0" + number : String.valueOf(number);
	}
}
