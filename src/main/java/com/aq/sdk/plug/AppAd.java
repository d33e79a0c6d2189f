/*
 * Wraps a reward-video ad plugin that init fetches from PluginFactory by class name and keeps in a
 * singleton. loadRewardVideo needs both a callback set through setRewardVideoCallback and a
 * non-null activity, then re-runs init and posts the load to the main thread. showRewardVideo and
 * isRewardVideoReady use whatever plugin the last init stored, and every call logs and returns
 * early while the plugin is null.
 */
package com.aq.sdk.plug;

import android.app.Activity;

import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.callback.IAdvertisementCallBack;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IPluginAdvertisement;

public class AppAd{
	private static final String TAG=AppAd.class.getSimpleName();
	/**
	 * Replaced on every init call; it stays null if the factory yields nothing, which turns each
	 * call below into a logged no-op.
	 */
	private IPluginAdvertisement mPlugin;	
	private static AppAd instance;
	private IAdvertisementCallBack mRewardVideoCallback;

	private AppAd() {
	}

	public static AppAd getInstance() {
		if (instance == null) {
			instance = new AppAd();
		}
		return instance;
	}
	public void init(Activity mActivity){
		LogUtil.iT(TAG,"ad init");
		mPlugin = (IPluginAdvertisement) PluginFactory.getInstance()
				.loadObject("com.aq.sdk.ad.AppAdAll", mActivity);
	}

	/** 加载激励视频 */
	public void loadRewardVideo(Activity mActivity) {
		LogUtil.iT(TAG,"loadRewardVideo:");
		// The callback is checked before the plugin is created, so with no callback set the plugin
		// is never fetched.
		if (getRewardVideoCallback() == null || mActivity==null) {
			LogUtil.iT(TAG,"没有设置ad回调，不加载初始化");
			return;
		}
		// Each load calls init again, so every load gets a freshly fetched plugin from the
		// factory.
		init(mActivity);
		if (nullPlugin()) {
			return;
		}
		AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.iT(TAG,"加载奖励视频广告:");
				mPlugin.loadRewardVideo();
			}
		});
	}

	/** 展示激励视频 */
	public void showRewardVideo() {
		LogUtil.iT(TAG,"showRewardVideo ");
		if (nullPlugin()) {
			return;
		}
		AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.iT(TAG,"播放奖励视频广告:");
				mPlugin.showRewardVideo();
			}
		});
	}
	/** 视频广告是否缓存成功判断 */
	public boolean isRewardVideoReady() {
		if (nullPlugin()) {
			return false;
		}
		// Unlike load and show, this query runs on the caller's thread and returns the plugin's
		// answer at once.
		return mPlugin.isRewardVideoReady();
	}

	private boolean nullPlugin() {
		if (mPlugin == null) {
			LogUtil.iT(TAG,"adPlugin is null ");
			return true;
		}
		return false;
	}

	public IAdvertisementCallBack getRewardVideoCallback() {
		return mRewardVideoCallback;
	}

	public void setRewardVideoCallback(IAdvertisementCallBack mRewardVideoCallback) {
		this.mRewardVideoCallback = mRewardVideoCallback;
	}
	
}
