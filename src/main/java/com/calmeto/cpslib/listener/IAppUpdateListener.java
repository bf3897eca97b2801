package com.calmeto.cpslib.listener;

/**
 * Dialog Upgrade listener
 */
public interface IAppUpdateListener {

    /**
     * Called with the file URL from the update dialog's confirm button.
     */
    void update(String url);
}
