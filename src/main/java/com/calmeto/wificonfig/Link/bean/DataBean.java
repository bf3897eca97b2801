package com.calmeto.wificonfig.Link.bean;

/**
 * A title and its message, one row of Dataadapter.
 */
public class DataBean {
    private String title;
    private String message;

    /**
     * There are no setters, so a row keeps the title and message it was made with.
     */
    public DataBean(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
