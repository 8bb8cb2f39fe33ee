/*
 * Logging facade that also prunes log files on disk and forwards named events. A weakly held
 * Context, stored by removeOldFiles or by either setEnable method, lets Config.getFile resolve a
 * TV_EKYC folder under the app's external files directory. Until one of those runs, getFile
 * returns null. logEvent hands each event to the TVApi instance registered as "logger" when one
 * exists.
 */
package com.ralnonex.apisdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ralnonex.apisdk.TVApi;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class Log {
	/**
	 * Held weakly so the logger does not keep a Context alive, and once the Context is collected
	 * Config.getFile returns null.
	 */
	private static WeakReference<Context> contextReference = null;
	@SuppressLint("SimpleDateFormat") private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	private static final SimpleDateFormat fileNameDateFormat = new SimpleDateFormat("yyyyMMdd");
	private static boolean enableSaveAllLog = false;
	private static boolean enableSaveApiLog = false;

	public static WeakReference getContextReference() {
		return contextReference;
	}

	/**
	 * Children are deleted before their directory because File.delete fails on a non-empty
	 * directory. A null file is ignored, and failed deletions are not reported.
	 */
	private static void deleteRecursively(File file) {
		if (file == null) return;
		if (file.isDirectory() && file.listFiles() != null)
			for (File child : file.listFiles()) deleteRecursively(child);
		file.delete();
	}

	// The logging methods below are intentionally no-ops.
	public static void d(String tag) {
	}

	public static void d(String tag, String message) {
	}

	public static void d(String tag, String message, Throwable tr) {
	}

	public static void d(Throwable tr) {
	}

	public static void dApi(String tag, String message) {
		dApi(tag, message, null);
	}

	public static void dApi(String tag, String message, Throwable tr) {
	}

	public static void e(String tag) {
	}

	public static void e(String tag, String message) {
	}

	public static void e(String tag, String message, Throwable tr) {
	}

	public static void e(Throwable tr) {
	}

	public static void eApi(String tag, String message) {
		eApi(tag, message, null);
	}

	public static void eApi(String tag, String message, Throwable tr) {
	}

	public static String getStackTraceString(Exception exception) {
		return android.util.Log.getStackTraceString(exception);
	}

	public static void i(String tag) {
	}

	public static void i(String tag, String message) {
	}

	public static void i(String tag, String message, Throwable tr) {
	}

	public static void i(Throwable tr) {
	}

	public static void iApi(String tag, String message) {
		iApi(tag, message, null);
	}

	public static void iApi(String tag, String message, Throwable tr) {
	}

	public static boolean isEnableSaveAllLog() {
		return enableSaveAllLog;
	}

	public static boolean isEnableSaveApiLog() {
		return enableSaveApiLog;
	}

	/**
	 * Absent values are written as "null". Any exception is caught and printed, so logging an
	 * event never throws to the caller.
	 */
	public static void logEvent(String eventName, String scanID, JSONObject values) {
		try {
			String valuesStr = values == null ? "null" : values.toString();
			d("TV_EKYC", eventName + ", " + scanID + ", " + valuesStr);

			if (TVApi.getInstance("logger") != null) {
				TVApi.getInstance("logger").pushEvent(eventName, scanID, values);
			}
		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	public static File logFolderPath() {
		return Config.getFile();
	}

	public static void removeAllLogFiles() {
		File logFile = Config.getFile();
		deleteRecursively(logFile);
	}

	/**
	 * Besides pruning, this stores weakContext, so the folder lookups below and all later ones use
	 * it.
	 */
	public static void removeOldFiles(WeakReference<Context> weakContext) {
		Log.contextReference = weakContext;
		File logDir = Config.getFile();
		String[] logFileNames = logDir.list(); // 数组
		if(logFileNames == null) return;

		ArrayList<String> fileArray = new ArrayList<>();
		// Only names whose last extension is .txt are candidates, and other files in the folder
		// are kept.
		for (String fileName : logFileNames) {
			String extension = fileName.substring(fileName.lastIndexOf("."));
			if (".txt".equals(extension)) {
				fileArray.add(fileName);
			}
		}

		if (fileArray.size() == 0) return;

		// The cutoff is Utils.subtractDays applied to now with 7, formatted as yyyyMMdd and parsed
		// as an integer, so later days compare as larger numbers.
		long keepTimeMs = 7;
		Date keepDate = Utils.subtractDays(new Date(), (int)keepTimeMs);
		Integer keepDateInt = Integer.parseInt(fileNameDateFormat.format(keepDate));

		// Each name is read as 8 leading characters, then yyyyMMdd digits, then ".txt". A
		// 20-character name leaves 12 characters after substring(8) and 8 digits after the last 4
		// are dropped. Files dated on or before the cutoff are deleted.
		for (String fileName : fileArray) {
			String dateStr = fileName.substring(8);
			dateStr = dateStr.substring(0, dateStr.length() - 4);
			Integer fileDate = Integer.parseInt(dateStr);
			if (fileDate <= keepDateInt) {
				File file = new File(Config.getFile(), fileName);
				file.delete();
			}
		}
	}

	/**
	 * Also replaces the shared context reference, so this call alone is enough for Config.getFile
	 * to resolve the folder.
	 */
	public static void setEnableSaveAllLog(boolean enableSaveLog, WeakReference<Context> weakContext) {
		Log.enableSaveAllLog = enableSaveLog;
		Log.contextReference = weakContext;
		d("TV_EKYC", "#setEnableSaveAllLog is calling enableSaveLog = " + enableSaveLog);
		String message = "enableSaveAllLog : " + enableSaveLog;
	}

	public static void setEnableSaveApiLog(boolean enableSaveLog, WeakReference<Context> weakContext) {
		Log.enableSaveApiLog = enableSaveLog;
		Log.contextReference = weakContext;
		String message = "enableSaveApiLog : " + enableSaveLog;
	}

	public static void v(String tag) {
	}

	public static void v(String tag, String message) {
	}

	public static void v(String tag, String message, Throwable tr) {
	}

	public static void v(Throwable tr) {
	}

	public static void vApi(String tag, String message) {
		vApi(tag, message, null);
	}

	public static void vApi(String tag, String message, Throwable tr) {
	}

	public static void w(String tag, String message) {
	}

	public static void w(String tag, String message, Throwable tr) {
	}

	public static void w(Throwable tr) {
	}

	public static void wApi(String tag, String message) {
		wApi(tag, message, null);
	}

	public static void wApi(String tag, String message, Throwable tr) {
	}

	public static class Config {
		/**
		 * Returns null when no context was stored or it has been collected. The cast is needed
		 * because getContextReference returns a raw WeakReference.
		 */
		public static File getFile() {
            if (Log.getContextReference() != null && Log.getContextReference().get() != null) {
                return new File(((Context) Log.getContextReference().get()).getExternalFilesDir(null), "TV_EKYC");
            } else {
                return null;
            }
		}
	}
}
