package com.calmeto.cpslib.bean;

/**
 * The cps server's reply, read by Gson: an error code (0 means success) and the message data.
 */
public class ValueResponse {
    private int err;
    /**
     * Null when the reply has no dat. An absent err also reads as 0, the success code.
     */
    private ValueDataBean dat;

    public int getErr() {
        return err;
    }

    public ValueDataBean getDat() {
        return dat;
    }
}
