/*
 * Base for HTTP tasks that post a request body on a BaseThread and report a parsed ResponseResult
 * to an ITaskListener. execute shows a loading dialog and runs HttpPostUtil.postBackJson on
 * mThread. On success it closes the dialog, parses the JSON into ResponseResult with
 * resultDataType as its type argument and calls onSuccess; a failure, or a parse that yields null,
 * calls onFailed instead. Callers set mContext, mListener and an optional header first. When no
 * data string is given, the body comes from a RequestBean, and listener calls move to the UI
 * thread when mContext is an Activity.
 */
package com.aq.sdk.base.thread.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.aq.sdk.base.dialog.ProgressLoadingDialog;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ParameterizedTypeImpl;
import com.aq.sdk.base.model.RequestBean;
import com.aq.sdk.base.model.RequestHeader;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.thread.AsyncCallback;
import com.aq.sdk.base.thread.BaseThread;
import com.aq.sdk.base.thread.ThreadManager;
import com.aq.sdk.base.thread.utils.HttpPostUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.gson.GsonFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class BaseTask {
    private static final String TAG = "BaseTask";

    protected boolean mShowLoading = true;
    protected ProgressLoadingDialog mProgressDialog;
    public Context mContext;

    /**
     * Type argument used when parsing into ResponseResult; subclasses set it, and null falls back
     * to Object.
     */
    protected Class resultDataType;

    protected BaseThread mThread;
    protected ITaskListener mListener;

    private RequestHeader requestHeader;
    private RequestBean requestBean;

    public BaseTask() {
        mThread = ThreadManager.getMaxPriority();
    }

    public BaseTask(BaseThread mThread) {
        this.mThread = mThread;
    }

    public BaseTask(BaseThread mThread, Boolean showLoading) {
        this.mThread = mThread;
        this.mShowLoading = showLoading;
    }

    protected void showLoading() {
        // mContext is cast to Activity here, so the dialog needs an Activity context; a finishing
        // Activity gets no dialog.
        if (mShowLoading && mContext != null) {
            Activity activity = (Activity) mContext;
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog = new ProgressLoadingDialog(mContext);
                        mProgressDialog.show();
                        mProgressDialog.setCancelable(false);
                    }
                });
            }
        }
    }

    protected void dismissDialog() {
        if (mShowLoading && mContext != null) {
            Activity activity = (Activity) mContext;
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The null check covers a task whose dialog was never created, for example
                        // one whose Activity was finishing when the request started.
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                });
            }
        }
    }

    public boolean isShowLoading() {
        return mShowLoading;
    }

    public BaseTask setShowLoading(boolean showLoading) {
        this.mShowLoading = showLoading;
        return this;
    }

    public BaseTask setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
        return this;
    }

    /**
     * Created on first use, so postBackJson always gets a header even when none was set.
     */
    private RequestHeader getRequestHeader() {
        if (requestHeader == null) {
            requestHeader = new RequestHeader();
        }
        return requestHeader;
    }

    private BaseTask setRequestBean(RequestBean requestBean) {
        this.requestBean = requestBean;
        return this;
    }

    /**
     * Cached after the first call, so a later execute(url) reuses the same RequestBean and its
     * context until execute(url, request) replaces it.
     */
    private RequestBean getRequestBean(Context context) {
        if (requestBean == null) {
            requestBean = new RequestBean(context);
        }
        return requestBean;
    }

    public void execute(final String url, final String data) {
        Log.e("execute", "execute");
        showLoading();
        // Runs on mThread; the JSONObject it returns is handed to asyncCallback.
        Callable task = new Callable<JSONObject>() {

            @Override
            public JSONObject call() {
                return HttpPostUtil.postBackJson(url, data, getRequestHeader());
            }
        };

        AsyncCallback asyncCallback = new AsyncCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.iT(TAG, "onSuccess");
                dealSuccessResult(response);
            }

            @Override
            public void onFailed(Throwable tr) {
                LogUtil.iT(TAG, "onFailed");
                // Closes the dialog first, as the success path does, then reports the throwable.
                dismissDialog();
                callBackFailed(tr);
            }
        };
        mThread.async(task, asyncCallback);
    }

    public void execute(final String url) {
        // Builds the body with getRequest on the cached RequestBean, creating one from mContext if
        // none exists yet.
        execute(url, getRequestBean(mContext).getRequest(mContext));
    }

    public <T> void execute(final String url, T request) {
        // Wraps request in a new RequestBean that replaces any cached one, then builds the body
        // through execute(url).
        setRequestBean(new RequestBean(mContext, request)).execute(url);
    }

    private void dealSuccessResult(final JSONObject response) {
        dismissDialog();
        ResponseResult responseResult = translateJson(response);
        // A null parse result is turned into an exception so the listener still gets one callback.
        if (responseResult != null) {
            callBackSuccess(responseResult);
        } else {
            callBackFailed(new Exception("json解析ResponseResult对象失败"));
        }
    }

    private void callBackSuccess(final ResponseResult data) {
        if (mListener == null) {
            return;
        }
        // With no context, the listener runs on whatever thread delivered the result.
        if (mContext == null) {
            mListener.onSuccess(data);
            return;
        }
        // An Activity context moves the callback onto its UI thread; any other context calls back
        // directly.
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onSuccess(data);
                }
            });
        } else {
            mListener.onSuccess(data);
        }
    }

    private void callBackFailed(final Throwable tr) {
        if (mListener == null) {
            return;
        }
        if (mContext == null) {
            mListener.onFailed(tr);
            return;
        }
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onFailed(tr);
                }
            });
        } else {
            mListener.onFailed(tr);
        }
    }

    public void setDelay(long delay) {
        mThread.setDelay(delay, TimeUnit.MILLISECONDS);
    }

    public BaseTask setDeliver(Executor deliver) {
        mThread.setDeliver(deliver);
        return this;
    }

    public void setListener(ITaskListener listener) {
        this.mListener = listener;
    }


    private ResponseResult translateJson(JSONObject json) {
        if (resultDataType == null) {
            // Defaulting to Object makes Gson map data to its generic types, such as maps for JSON
            // objects.
            resultDataType = Object.class;
        }
        // ParameterizedTypeImpl describes ResponseResult<resultDataType>, for example
        // ResponseResult<PaymentsResponseData> when a subclass sets that class.
        ParameterizedTypeImpl type = new ParameterizedTypeImpl(ResponseResult.class, new Class[]{resultDataType});
        return GsonFactory.getSingletonGson().fromJson(json.toString(), type);
    }

}
