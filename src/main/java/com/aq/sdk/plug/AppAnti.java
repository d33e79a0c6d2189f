/*
 * Forwards init, account and protect-support calls to a plugin that init loads by class name.
 * Before init, or when the factory yields null, setAccount does nothing and supportProtect returns
 * false.
 */
package com.aq.sdk.plug;

import android.app.Activity;

import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.itfaces.IPluginAnti;

public class AppAnti {

	private static final String TAG = AppAnti.class.getSimpleName();
	private static AppAnti instance;
	IPluginAnti plugin;
	
	private AppAnti() {
	}

	public static AppAnti getInstance() {
		if (instance == null) {
			instance = new AppAnti();
		}
		return instance;
	}
	
	public void init(Activity mActivity){
		plugin = (IPluginAnti)PluginFactory.getInstance().loadObject("com.aq.sdk.AceAnti", mActivity);
		if(nullPlugin()){
			return;
		}
		// The plugin is initialised right away on the caller's thread, with the same activity that
		// was used to load it.
		plugin.init(mActivity);
	}
	
	public void setAccount(String account){
		if(nullPlugin()){
			return;
		}
		plugin.setAccount(account);
	}
	
	public boolean supportProtect(){
		if(nullPlugin()){
			return false;
		}
		return plugin.supportProtect();
	}
	
    private boolean nullPlugin(){
    	if(plugin == null){
    		LogUtil.iT(TAG, "IPluginAnti is null ");
    		return true;
    	}
    	return false;
    }
}
