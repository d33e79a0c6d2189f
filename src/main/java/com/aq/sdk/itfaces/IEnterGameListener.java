/*
 * Receives the whole UserRoleInfo, so a listener can read any role field.
 */
package com.aq.sdk.itfaces;

import com.aq.sdk.model.UserRoleInfo;

/**
 * 进入游戏（事件 315）监听
 */
public interface IEnterGameListener {
    void enterGame(UserRoleInfo roleInfo);
}
