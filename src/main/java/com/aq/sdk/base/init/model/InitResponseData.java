/*
 * Parsed reply of the init endpoint. It groups service status, the update rule, login methods,
 * network probing, agreement links, ad config, switches and the tracking encryption code.
 */
package com.aq.sdk.base.init.model;

import java.util.List;
import java.util.Map;

/**
 * 初始化接口返回数据（缓存在 SP 中）
 */
public class InitResponseData {
    public ServiceStatus serviceStatus;
    public ForceUpdateConfig forceUpdateConfig;
    public List<LoginType> loginTypeList;
    public NetDetectConfig netDetect;
    /**
     * userAgreement / privacyAgreement
     */
    public Map<String, String> agreementUrl;
    public AdData advertisementConfig;
    public FunctionConfig switchMap;
    /**
     * An EncryptWay code: 1 means AES, and any other value means no encryption.
     */
    public int trackEncryptWay;

    @Override
    public String toString() {
        // Prints only four fields; login types, network probing, ads and switches are left out.
        return "InitResponseData{" +
                "serviceStatus=" + serviceStatus +
                ", forceUpdateConfig=" + forceUpdateConfig +
                ", agreementUrl=" + agreementUrl +
                ", trackEncryptWay=" + trackEncryptWay +
                '}';
    }
}
