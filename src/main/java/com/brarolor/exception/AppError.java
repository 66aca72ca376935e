/*
 * Installed as the default handler for uncaught exceptions: it logs the throwable, writes its
 * stack trace to a timestamped file, then hands it to the handler it replaced, or kills the
 * process if there was none.
 */
package com.brarolor.exception;

import android.os.Process;
import android.util.Log;

import com.brarolor.common.Config;
import com.brarolor.utils.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 全局异常处理：记录崩溃日志，再交给原来的处理器
 */
public class AppError implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "AppError";
	private Thread.UncaughtExceptionHandler defaultHandler;

	public AppError() {
	}

	public void initUncaught() {
		// Must be read before installing this object, or defaultHandler would be this object and
		// uncaughtException would call itself forever.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
		saveLog(ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			Process.killProcess(Process.myPid());
		}
	}

	/**
	 * 保存到 /braroLor/errorLog/<millis>.txt，没有外部存储时不保存
	 */
	private void saveLog(Throwable ex) {
		String dir = FileUtils.getApkFile(Config.FILE_NAME_ERROR);
		if (dir == null) {
			return;
		}
		try {
			PrintWriter pw = new PrintWriter(new FileWriter(new File(dir,
					System.currentTimeMillis() + ".txt")));
			ex.printStackTrace(pw);
			pw.close();
		} catch (Exception e) {
			Log.e(TAG, "save log failed", e);
		}
	}
}
