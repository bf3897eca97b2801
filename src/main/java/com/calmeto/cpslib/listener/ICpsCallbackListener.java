/*
 * Callbacks through which CpsManage passes a web link, an app id with a path, or an upgrade link.
 */
package com.calmeto.cpslib.listener;

public interface ICpsCallbackListener {

    void openWebLink(String ulr);

    void startWeChart(String appId, String path);

    void startUpgrade(String link);
}
