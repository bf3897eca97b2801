/*
 * Carries one cps reply message with no setters or constructor of its own, so its fields can be
 * filled only through reflection, as Gson does, and each getter returns its field unchanged.
 */
package com.calmeto.cpslib.bean;

/**
 * The message in a cps reply, read by Gson. msgType selects the kind (see ADTypeEnum); the other
 * fields are filled as that kind needs them.
 */
public class ValueDataBean {
    /**
     * Stays 0 when the JSON omits it, as showBtn does, while the String fields stay null, so
     * callers must check them before use.
     */
    private int msgType;
    private String title;
    private String content;
    private String picture;
    private int showBtn;
    private String btnValue;
    private String btnUrl;
    private String url;
    private String keyValue;
    private String appid;
    private String path;
    private String newsContent;
    private String newsVersion;
    private String versionUrl;
    /**
     * Declared as Object, so Gson fills it by JSON shape: a map for an object, a list for an array
     * and a Double for any number.
     */
    private Object second;

    public int getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPicture() {
        return picture;
    }

    public int getShowBtn() {
        return showBtn;
    }

    public String getBtnValue() {
        return btnValue;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public String getAppid() {
        return appid;
    }

    public String getPath() {
        return path;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public String getNewsVersion() {
        return newsVersion;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public Object getSecond() {
        return second;
    }
}
