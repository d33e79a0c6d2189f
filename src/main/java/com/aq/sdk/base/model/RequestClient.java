/*
 * Collects client, SDK and device details into one object that is serialised to JSON with the
 * shared Gson instance. The constructor fills only the first-start time and the three SDK version
 * strings. The device fields stay null until initDeviceInfo is called with a non-null context, so
 * callers should invoke it before toJson if those fields are needed.
 */
package com.aq.sdk.base.model;

import android.content.Context;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.utils.DeviceInfoUtil;
import com.aq.sdk.base.utils.DeviceUtil;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.base.utils.gson.GsonFactory;
import com.google.gson.Gson;

public class RequestClient {
    public String firstStartupTime; //第一次启动时间
    public String sdkVersion;
    public String sdkVersionAccount;
    public String sdkVersionPay;
    /**
     * The field initialiser reads the session id once, when the object is built; if
     * BaseLibManager.sessionId is reassigned later, this copy keeps the old reference.
     */
    public String clientSid = BaseLibManager.sessionId;
    public String platform = "android"; //平台 android,ios
    public String versionCode;
    public String versionName;
    public String idfa;
    public String androidId;
    public String oaid;
    public String osVersion;
    public String model;
    public String netType;
    public String cpuInfo;
    public String memInfo;
    public String brand;
    public String uuid;

    public RequestClient(Context context) {
        // String.valueOf converts the stored first-start value into its text form for the JSON
        // payload.
        firstStartupTime = String.valueOf(SpUtil.getFirstStartTime(context));
        sdkVersion = DeviceInfoUtil.getSdkVersion(context);
        sdkVersionAccount = DeviceInfoUtil.getSdkAccountVersion(context);
        sdkVersionPay = DeviceInfoUtil.getSdkPayVersion(context);
    }

    public String toJson() {
        Gson gson = GsonFactory.getSingletonGson();
        // Serialises this object's fields, so every public field above becomes a JSON key.
        return gson.toJson(this);
    }

    public void initDeviceInfo(Context context) {
        // A null context leaves every device field at its current value.
        if (context != null) {
            idfa = DeviceInfoUtil.getAdId(context);
            androidId = DeviceInfoUtil.getAndroidId(context);
            model = DeviceInfoUtil.getMobileModel();
            versionCode = String.valueOf(DeviceInfoUtil.getVersionCode(context));
            versionName = DeviceInfoUtil.getVersionName(context);
            osVersion = DeviceInfoUtil.getOsVersionName();
            oaid = DeviceUtil.getOaid(context);
            netType = DeviceInfoUtil.getNetType(context);
            cpuInfo = DeviceInfoUtil.getCpuInfo();
            memInfo = DeviceInfoUtil.getMemInfo(context);
            brand = DeviceInfoUtil.getMobileBrand();
            uuid = DeviceUtil.getUUID(context);
        }
    }


    @Override
    public String toString() {
        // Lists only some fields for logging, and shows platform under the label name.
        return "RequestClient{" +
                "name='" + platform + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", androidId='" + androidId + '\'' +
                ", oaid='" + oaid + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", model='" + model + '\'' +
                ", netType='" + netType + '\'' +
                ", cpuInfo='" + cpuInfo + '\'' +
                ", memInfo='" + memInfo + '\'' +
                ", firstStartupTime='" + firstStartupTime + '\'' +
                ", sdkVersion=" + sdkVersion +
                '}';
    }
}
