/*
 * Shows one image from a URL full-screen, scaled to fit the display. Callers start it through
 * watch(), which puts the URL into the Intent. initView reads the URL back and starts a
 * BigImageLoader task. The task fetches the bitmap with Picasso on a background thread, and its
 * onPostExecute hides the progress bar and shows the bitmap, or a toast if loading failed. An
 * empty URL toasts and hands off to AppManager.finishActivity(), and so does a tap on the image.
 * onDestroy cancels a running task, and onPostExecute checks isCancelled, so the views are not
 * touched after cancellation.
 */
package com.brarolor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.polites.android.GestureImageView;
import com.brarolor.app.AppManager;
import com.brarolor.utils.ScreenUtils;
import com.brarolor.utils.ViewInjection;
import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * 查看大图的简单Activity
 *
 */
public class WatchBigPicActivity extends BaseActivity {
    /**
     * Intent extra key written by watch() and read by initView(); both sides must use this same
     * key.
     */
    private static final String EXTRA_PIC_URL = "picUrl";
    /**
     * 加载图片的异步任务
     */
    BigImageLoader task;
    /**
     * 图片Url
     */
    String url;
    /**
     * img
     */
    @ViewInjection(id = R.id._img_view)
    GestureImageView mImageView;
    @ViewInjection(id = R.id.m_img_progress, clickable = "false")
    ProgressBar progressbar;

    public static void watch(Context context, String picUrl) {
        context.startActivity(new Intent(context, WatchBigPicActivity.class)
                .putExtra(EXTRA_PIC_URL, picUrl));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.watch_img);
        // A missing extra gives null, and TextUtils.isEmpty treats null and "" alike, so both take
        // the error branch.
        url = getIntent().getStringExtra(EXTRA_PIC_URL);
        if (!TextUtils.isEmpty(url)) {
            task = new BigImageLoader();
            task.execute(url);
        } else {
            toast(R.string.url_error);
            AppManager.getAppManager().finishActivity();
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id._img_view) {
            AppManager.getAppManager().finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Only a task still in RUNNING state is cancelled; cancel(true) also interrupts the
        // background thread, which may be blocked in Picasso's get().
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true); // 如果Task还在运行，则先取消它
            task = null;
        }
        super.onDestroy();
    }

    /**
     * 加载大图
     *
     */
    private class BigImageLoader extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            // The screen size is the target box. centerInside keeps the aspect ratio, so a
            // 2000x1000 image on a 1080x1920 screen scales by min(1080/2000, 1920/1000) = 0.54 to
            // 1080x540. RGB_565 stores 2 bytes per pixel instead of 4.
            Point point = ScreenUtils.getScreenSize(WatchBigPicActivity.this);
            try {
                bitmap = Picasso.with(WatchBigPicActivity.this).load(url)
                        .resize(point.x, point.y).centerInside()
                        .config(Bitmap.Config.RGB_565)
                        .priority(Picasso.Priority.HIGH).get();
            } catch (IOException e) {
                // On IOException the bitmap stays null, which onPostExecute turns into the load
                // error toast.
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // If the task was cancelled, no UI work is done, so the progress bar and image view
            // are left untouched.
            if (!isCancelled()) {
                progressbar.setVisibility(View.INVISIBLE);
                if (result != null) {
                    mImageView.setImageBitmap(result);
                } else {
                    toast(R.string.load_pic_error);
                }
            }
        }
    }
}
