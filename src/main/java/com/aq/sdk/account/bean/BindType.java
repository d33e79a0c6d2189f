/*
 * One row of the bind page: the platform, the texts and icon to show, and the mutable bind state
 * and bound account name that change after a bind.
 */
package com.aq.sdk.account.bean;

import com.aq.sdk.account.constants.PlatformType;

/**
 * 绑定页面的一行
 */
public class BindType {
    /**
     * Platform, texts and icon are final and fixed at construction; only bindStatus and
     * boundAccount can change.
     */
    private final PlatformType platFormType;
    private final String bindDesName;
    private final String boundDesName;
    private final String iconName;
    private boolean bindStatus;
    private String boundAccount;

    /**
     * boundAccount is not taken here, so it stays null until setBoundAccount is called.
     */
    public BindType(PlatformType platFormType, String bindDesName, String boundDesName, String iconName, boolean bindStatus) {
        this.platFormType = platFormType;
        this.bindDesName = bindDesName;
        this.boundDesName = boundDesName;
        this.iconName = iconName;
        this.bindStatus = bindStatus;
    }

    public PlatformType getPlatFormType() {
        return platFormType;
    }

    public String getBindDesName() {
        return bindDesName;
    }

    public String getBoundDesName() {
        return boundDesName;
    }

    public String getIconName() {
        return iconName;
    }

    public boolean getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(boolean bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getBoundAccount() {
        return boundAccount;
    }

    public void setBoundAccount(String boundAccount) {
        this.boundAccount = boundAccount;
    }

    @Override
    public String toString() {
        // Leaves out the texts and the icon name.
        return "BindType{" + platFormType + ", bindStatus=" + bindStatus + ", boundAccount='" + boundAccount + "'}";
    }
}
