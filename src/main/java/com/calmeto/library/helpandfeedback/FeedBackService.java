/*
 * Wraps the caller's user details in one UserInfo parcel under HelpAndFeedbackActivity.USER and
 * starts that activity with it.
 */
package com.calmeto.library.helpandfeedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calmeto.library.helpandfeedback.activity.HelpAndFeedbackActivity;
import com.calmeto.library.helpandfeedback.bean.UserInfo;

/**
 * The library's IFeedBackService, found by the app through java.util.ServiceLoader
 * (META-INF/services): opens the help and feedback home with the user.
 */
public class FeedBackService implements IFeedBackService {

    @Override
    public void startFeedBackActivity(Context context, int appType, String uid, String usr, String mobile,
                                      String email, String qname, int skinColor, String photo) {
        // UserInfo has no field for uid, so only appType, usr, mobile, email, qname, skinColor and
        // photo reach the next screen.
        Bundle bundle = new Bundle();
        bundle.putParcelable(HelpAndFeedbackActivity.USER, new UserInfo(appType, usr, mobile, email, qname, skinColor, photo));
        Intent intent = new Intent(context, HelpAndFeedbackActivity.class);
        intent.putExtras(bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, such as an Application or Service; without it the call throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
