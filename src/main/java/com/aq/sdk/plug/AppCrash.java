/*
 * Installs itself as the process-wide default uncaught-exception handler, keeps crash records as a
 * JSON array in preferences under one key, and uploads them. init chains the previous handler,
 * creates the preferences helper, then uploads records left over from an earlier run. On a crash
 * the new record is added to the stored ones, saved, and sent; the thread then sleeps before
 * saving any unsent array again and killing the game. A successful upload removes the key.
 * cpSaveCrashInfo follows the same save-then-upload path for errors the game reports, but does not
 * end the game.
 */
package com.aq.sdk.plug;

import android.content.Context;
import android.text.TextUtils;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.EventRequestData;
import com.aq.sdk.base.model.EventRequestDataWrapper;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.file.PreferencesHelper;
import com.aq.sdk.base.utils.gson.GsonFactory;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.utils.AbCommonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppCrash implements Thread.UncaughtExceptionHandler {

	private static final String TAG = AppCrash.class.getSimpleName();
	private static final String ERROR_LOG = "error_log";
	private static final String EXTRA_MSG_KEY = "error_msg_v2";

	/**
	 * Read once in the constructor; if the application is not yet available it stays null, and a
	 * handled crash then kills the game at once without waiting for the upload.
	 */
	private Context mContext;

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private static AppCrash instance;

	private PreferencesHelper mPreferencesHelper;
	private long crashStart;

	/**
	 * Holds the array last handed to an upload and is cleared when that upload succeeds, so a
	 * non-null value at exit means the records were not confirmed sent.
	 */
	private JSONArray jsonArrayTemp; // 待上传的错误信息

	private AppCrash() {
		mContext = AbSdkImpl.getInstance().getApplication();
	}

	public static AppCrash getInstance() {
		if (instance == null) {
			instance = new AppCrash();
		}
		return instance;
	}

	public void init() {
		LogUtil.iT(TAG, "init()");
		// The previous handler is kept so that crashes handleException declines are passed on to
		// it.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		mPreferencesHelper = new PreferencesHelper(AbSdkImpl.getInstance().getApplication(), ERROR_LOG);
		// Records left from earlier runs are uploaded only when a previous handler existed.
		if (mDefaultHandler != null) {
			uploadData();
		} else {
			LogUtil.iT(TAG, "异常收集功能初始化失败");
		}
	}

	private void uploadData() {
		JSONArray jsonArray = getErrorMsg();
		if (jsonArray != null) {
			upLoadInfo(true, jsonArray);
		}
	}

	public JSONArray getErrorMsg() {
		// An empty default means no stored records. Malformed JSON also yields null after its
		// trace is printed.
		String msg = mPreferencesHelper.getString(EXTRA_MSG_KEY, "");
		LogUtil.iT(TAG, "msg:" + msg);
		JSONArray jsonArray = null;
		if (!TextUtils.isEmpty(msg)) {
			try {
				jsonArray = new JSONArray(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		LogUtil.iT(TAG, "缓存中的数据jsonArray:" + jsonArray);
		return jsonArray;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		crashStart = System.currentTimeMillis();
		// A crash can arrive before init has built the helper, so it is created here if the
		// application exists.
		if (mPreferencesHelper == null) {
			if (AbSdkImpl.getInstance().getApplication() != null) {
				mPreferencesHelper = new PreferencesHelper(AbSdkImpl.getInstance().getApplication(), ERROR_LOG);
			}
		}
		LogUtil.iT(TAG, "crashStart:" + crashStart);
		if (handleException(throwable) && mDefaultHandler != null) {
			LogUtil.iT(TAG, "handleException 返回true");
			if (mContext == null) {
				AbCommonUtil.killGame();
				return;
			}
			try {
				// The 3000 ms pause gives the asynchronous upload time to finish; if it succeeds
				// in that window, its callback clears the stored key and kills the game itself.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			LogUtil.iT(TAG, "程序退出前：jsonArrayTemp:" + jsonArrayTemp);
			// Writes back the array that was never confirmed sent, so the next init can retry the
			// upload.
			if (jsonArrayTemp != null) {
				mPreferencesHelper.setString(EXTRA_MSG_KEY, jsonArrayTemp.toString());
			}
			AbCommonUtil.killGame();
		} else {
			LogUtil.iT(TAG, "没有处理则让系统默认的异常处理器来处理：" + thread.getName());
			mDefaultHandler.uncaughtException(thread, throwable);
		}
	}

	/**
	 * Only a null throwable returns false; any other throwable is stored and its upload started
	 * before true is returned.
	 */
	private boolean handleException(Throwable throwable) {
		if (throwable == null) {
			LogUtil.iT(TAG, "Throwable StackTrace is null");
			return false;
		}
		LogUtil.iT(TAG, "开始上传异常：" + throwable);
		JSONArray jsonArray = saveCrashInfo(throwable);
		if (jsonArray != null) {
			// Saved before the request is sent, so the record survives even if the process dies
			// during the upload.
			mPreferencesHelper.setString(EXTRA_MSG_KEY, jsonArray.toString());
			upLoadInfo(false, jsonArray);
		}
		LogUtil.iT(TAG, "结束上传异常:");
		return true;
	}

	/**
	 * fromInit is true for records from an earlier run and false for the crash in progress; it
	 * decides whether a successful upload also ends the game.
	 */
	private void upLoadInfo(final boolean fromInit, JSONArray jsonArray) {
		jsonArrayTemp = jsonArray;
		Type type = new TypeToken<List<EventRequestData>>() {
		}.getType();
		// The JSON array is turned back into EventRequestData objects with Gson to fill the
		// request wrapper.
		List<EventRequestData> errorList = GsonFactory.getSingletonGson().fromJson(jsonArray.toString(), type);
		EventRequestDataWrapper dataWrapper = new EventRequestDataWrapper();
		dataWrapper.list = errorList;

		NetApiClient.postExceptionData(mContext, dataWrapper, new ITaskListener() {
			@Override
			public void onSuccess(ResponseResult responseResult) {
				LogUtil.iT(TAG, "异常上传完毕:");
				jsonArrayTemp = null;
				// The uploaded array held every stored record, so the whole key is removed.
				mPreferencesHelper.removeKey(EXTRA_MSG_KEY);
				if (fromInit) {
					LogUtil.iT(TAG, "缓存的错误信息，不退出游戏:");
				} else {
					LogUtil.iT(TAG, "当次奔溃的错误信息，退出游戏:");
					// 如果不是初始化还是需要结束游戏的
					AbCommonUtil.killGame();
				}
			}

			@Override
			public void onFailed(Throwable e) {
				// On failure the records stay in preferences and jsonArrayTemp keeps its value for
				// the save at exit.
				LogUtil.iT(TAG, "上传失败:");
			}
		});
	}

	/**
	 * Adds one record to the stored ones without saving the result. For example, two stored
	 * records give back an array of three, and none give back an array of one.
	 */
	public JSONArray saveCrashInfo(Throwable ex) {
		JSONArray jsonArray = getErrorMsg();
		if (jsonArray == null) {
			jsonArray = new JSONArray();
		}
		JSONObject object = getExceptionRequestData(ex);
		jsonArray.put(object);
		return jsonArray;
	}

	private JSONObject getExceptionRequestData(Throwable ex) {
		EventRequestData eventRequestData = new EventRequestData();
		if (ex.getStackTrace().length != 0) {
			// 获取异常坐标
			StackTraceElement traceElement = ex.getStackTrace()[0];
			// The top stack frame is the point where the exception was thrown. With an empty trace
			// these three fields keep their defaults.
			eventRequestData.errorClassName = traceElement.getClassName();
			eventRequestData.errorLineNumber = traceElement.getLineNumber();
			eventRequestData.errorMethodName = traceElement.getMethodName();
		}
		// The full printed stack trace is sent as the content.
		eventRequestData.content = getErrorInfo(ex);
		eventRequestData.exceptionClassName = ex.getClass().getName();
		eventRequestData.tags = "ck"; // 系统本身的异常奔溃上传
		eventRequestData.lastAction = BaseLibManager.GAME_LAST_ACTION;

		return eventRequestData.getJsonObject();
	}

	private String getErrorInfo(Throwable ex) {
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		pw.close();
		String error = writer.toString();
		LogUtil.iT(TAG, "getErrorInfo:" + error);
		return error;
	}

	/**
	 * Unlike the crash path, saveCpCrashInfo has already saved the array before the upload starts,
	 * and a successful upload does not end the game.
	 */
	public void cpSaveCrashInfo(Context context, JSONObject msgObject) {
		jsonArrayTemp = saveCpCrashInfo(msgObject);
		Type type = new TypeToken<List<EventRequestData>>() {
		}.getType();
		List<EventRequestData> requestDataList = GsonFactory.getSingletonGson().fromJson(jsonArrayTemp.toString(), type);
		EventRequestDataWrapper dataWrapper = new EventRequestDataWrapper();
		dataWrapper.list = requestDataList;
		NetApiClient.postExceptionData(mContext, dataWrapper, new ITaskListener() {
			@Override
			public void onSuccess(ResponseResult responseResult) {
				LogUtil.iT(TAG, "cp 异常上传完毕:");
				jsonArrayTemp = null;
				mPreferencesHelper.removeKey(EXTRA_MSG_KEY);
			}

			@Override
			public void onFailed(Throwable e) {
				LogUtil.iT(TAG, "上传失败:");
			}
		});
	}

	/**
	 * Unlike saveCrashInfo, this saves the extended array to preferences itself.
	 */
	public JSONArray saveCpCrashInfo(JSONObject jsonObject) {
		JSONArray jsonArray = getErrorMsg();
		if (jsonArray == null) {
			jsonArray = new JSONArray();
		}
		JSONObject object = getCpExceptionRequestData(jsonObject);
		jsonArray.put(object);
		mPreferencesHelper.setString(EXTRA_MSG_KEY, jsonArray.toString());
		return jsonArray;
	}

	private JSONObject getCpExceptionRequestData(JSONObject jsonObject) {
		EventRequestData eventRequestData = new EventRequestData();
		// Missing fields fall back to the optString and optInt defaults, which are an empty string
		// and 0.
		eventRequestData.errorClassName = jsonObject.optString("error_class_name");
		eventRequestData.errorLineNumber = jsonObject.optInt("error_line_number");
		eventRequestData.errorMethodName = jsonObject.optString("error_method_name");
		// An absent or empty exception_class_name is replaced with the fixed default name.
		eventRequestData.exceptionClassName = TextUtils.isEmpty(jsonObject.optString("exception_class_name")) ?
				"LuaException" : jsonObject.optString("exception_class_name");
		eventRequestData.content = jsonObject.optString("content");
		eventRequestData.tags = "paoyou"; // cp 上传
		eventRequestData.lastAction = BaseLibManager.GAME_LAST_ACTION;

		return eventRequestData.getJsonObject();
	}
}
