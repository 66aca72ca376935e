/*
 * Crops an image to a fixed aspect ratio and returns the result to the calling screen. The intent
 * supplies the ratio and either a file path or a content Uri; initView decodes the source scaled
 * to the screen size. Each tap on rotate turns the image 90 degrees. Save writes the cropped
 * bitmap as a PNG in the app cache folder and returns its path in the "data" extra with RESULT_OK;
 * cancel and back return RESULT_CANCELED. Both close the screen through AppManager.
 */
package com.brarolor.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.edmodo.cropper.CropImageView;
import com.brarolor.app.AppManager;
import com.brarolor.utils.BitmapUtils;
import com.brarolor.utils.FileUtils;
import com.brarolor.utils.PicturePicker;
import com.brarolor.utils.ViewInjection;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 裁剪图片界面
 */
public class CropActivity extends BaseActivity {
	// Constants
	private static final int ROTATE_NINETY_DEGREES = 90;

	// Instance variables
	private int mAspectRatioX; // Instance variables for customizable aspect
								// ratio
	private int mAspectRatioY; // Instance variables for customizable aspect
								// ratio
	private CropImageView mCropImageView;
	/**
	 * Used only when no file path is given, after PicturePicker resolves it to a file path.
	 */
	private Uri mImageUri;

	private String mImagePath;
	@ViewInjection(id = R.id.btn_save)
	private Button mConfimButton;
	@ViewInjection(id = R.id.btn_rotate)
	private Button mRotateButton;
	@ViewInjection(id = R.id.btn_cancel)
	private Button mCancelButton;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			save();
			break;
		case R.id.btn_cancel:
			cancel();
			break;
		case R.id.btn_rotate:
			mCropImageView.rotateImage(ROTATE_NINETY_DEGREES);
			break;
		default:
			break;
		}
	}

	private void save() {
		try {
			// The file name is the current time in milliseconds, so each save gets a new file, for
			// example 1700000000000.png in the cache folder.
			String path = new StringBuilder(
					String.valueOf(FileUtils.getApkFile("/braroLor/cache/"))).append(
					System.currentTimeMillis()).append(".png").toString();
			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			Bitmap bitmap = mCropImageView.getCroppedImage();
			// PNG is lossless, so Bitmap.compress ignores the quality value of 0.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			File file = new File(path);
			byte[] bytes = stream.toByteArray();
			FileUtils.saveBytesToFile(bytes, file);
			Intent intent = new Intent();
			intent.putExtra("data", path);
			// RESULT_OK and the path are set only if every step above succeeds; if any step
			// throws, the screen still closes in finally without setting RESULT_OK.
			setResult(Activity.RESULT_OK, intent);
		} catch (Exception e) {
			// the activity is closed in finally either way
		} finally {
			AppManager.getAppManager().finishActivity();
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_crop_bm);
		mImageUri = getIntent().getParcelableExtra(
				"INTENT_IMAGE_URI");
		mImagePath = getIntent().getStringExtra("INTENT_IMAGE_PATH");

		// A missing extra gives 0 for that side of the ratio.
		mAspectRatioX = getIntent().getIntExtra(
				"INTENT_CROP_X", 0);
		mAspectRatioY = getIntent().getIntExtra(
				"INTENT_CROP_Y", 0);

		mCropImageView = (CropImageView) findViewById(R.id.cropImageView);
		mCropImageView.setFixedAspectRatio(true);
		mCropImageView.setAspectRatio(mAspectRatioX, mAspectRatioY);
		// A file path takes precedence over a Uri; if neither is given, no image is loaded.
		if (mImagePath != null) {
			mCropImageView.setImageBitmap(BitmapUtils.getBitmapFromFile(
					new File(mImagePath),
					getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels));
		} else if (mImageUri != null) {
			mCropImageView.setImageBitmap(BitmapUtils.getBitmapFromFile(
					new File(PicturePicker.init(CropActivity.this).getPath(mImageUri)),
					getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		cancel();
	}

	private void cancel() {
		Intent intent = new Intent();
		setResult(Activity.RESULT_CANCELED, intent);
		AppManager.getAppManager().finishActivity();
	}
}
