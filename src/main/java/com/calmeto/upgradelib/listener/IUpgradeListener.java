/*
 * Callbacks through which AppUpdateUtils reports the outcome of a version check or a download to
 * its caller.
 */
package com.calmeto.upgradelib.listener;

public interface IUpgradeListener {
    /**
     * 完成升级功能
     */
    void finishListener();

    /**
     * 未检测到最新的文件
     */
    void noUpgradeListener();

    /**
     * 升级失败
     */
    void upgradeFailureListener();

    /**
     * 升级服务器异常
     */
    void upgradeRequestErrorListener();
}
