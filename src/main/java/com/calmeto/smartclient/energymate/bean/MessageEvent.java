package com.calmeto.smartclient.energymate.bean;

/**
 * EventBus event: a message (an action name or a value) with optional data.
 */
public class MessageEvent {
    private String message;
    private String data;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, String data) {
        this.message = message;
        this.data = data;
    }

    /**
     * A numeric action code is carried as its decimal text.
     */
    public MessageEvent(int code) {
        // data stays null; 5 becomes "5", so listeners compare text, not numbers.
        this.message = String.valueOf(code);
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
