package com.calmeto.library.helpandfeedback;

import android.content.Context;

/**
 * The door from the app into the help and feedback library: the app looks the implementation up
 * with ServerLoaderUtils (java.util.ServiceLoader) and asks it to open the help and feedback home
 * for the logged-in user.
 */
public interface IFeedBackService {

    /**
     * Opens the help and feedback home for this user. appType tells the library which app calls
     * it; skinColor is the colour of the caller's current skin (-1 for none).
     */
    void startFeedBackActivity(Context context, int appType, String uid, String usr, String mobile,
                               String email, String qname, int skinColor, String photo);
}
