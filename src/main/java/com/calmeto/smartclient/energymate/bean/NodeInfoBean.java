package com.calmeto.smartclient.energymate.bean;

/**
 * A server node the app can switch to: display name and host.
 */
public class NodeInfoBean {
    private String name;
    /**
     * The host is kept exactly as sent.
     */
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
