package com.calmeto.library.helpandfeedback.utils;

/** The e-mail pattern the feedback forms check, the app's. */
public class WapConstant {
    /**
     * This is the app's own pattern, so the library and the app check e-mails alike.
     */
    public static final String Pattern_Email = com.calmeto.smartclient.energymate.utils.Utils.Pattern_Email;
}
