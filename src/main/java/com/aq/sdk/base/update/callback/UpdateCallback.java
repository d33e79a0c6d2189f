/*
 * One-method callback for resuming when no update is required.
 */
package com.aq.sdk.base.update.callback;

public interface UpdateCallback {
    /**
     * 无需更新，继续
     */
    void onContinue();
}
