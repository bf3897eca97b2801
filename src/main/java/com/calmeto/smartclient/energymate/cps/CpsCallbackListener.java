package com.calmeto.smartclient.energymate.cps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calmeto.cpslib.listener.ICpsCallbackListener;
import com.calmeto.smartclient.energymate.utils.AppUpdateUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * What the app does with the buttons of a CPS notice (GuideDialog): open a web link, open a
 * WeChat mini program, or download the new app version.
 */
public class CpsCallbackListener implements ICpsCallbackListener {

    /** The app's WeChat app id, as the WeChat pay screen registers it. */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private final Context context;

    public CpsCallbackListener(Context context) {
        this.context = context;
    }

    @Override
    public void openWebLink(String url) {
        // A null or empty link is ignored.
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity requires a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app to open the link, the error is only logged and the user sees nothing.
            e.printStackTrace();
        }
    }

    /**
     * @param appId the mini program's original id
     * @param path  the page to open in it
     */
    @Override
    public void startWeChart(String appId, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appId;
        req.path = path;
        // Opens the released version of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * Downloads and installs the APK at the link; needs a screen for the progress dialog.
     */
    @Override
    public void startUpgrade(String link) {
        // With an empty link or a context that is not an activity, nothing happens and no message
        // is shown.
        if (!TextUtils.isEmpty(link) && context instanceof Activity) {
            AppUpdateUtils.download(link, (Activity) context);
        }
    }
}
