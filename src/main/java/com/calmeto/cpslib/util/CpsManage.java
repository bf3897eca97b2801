/*
 * Fetches a remote task description over HTTP, parses it into a ValueResponse and, depending on
 * its message type, shows one GuideDialog for an ad, a notification, an upgrade or an event.
 * Control runs init, then sendRequest, an asynchronous GET, onResponse and showDialog, with
 * setDialogForAd building the ad case. Two preference flags held through ADPreferencesUtils gate
 * this path, and every dialog button calls setPositiveAction to record the answer. clearAdStatus
 * is the only method that clears the answered flag, so init can request again.
 */
package com.calmeto.cpslib.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calmeto.cpslib.AlarmManage;
import com.calmeto.cpslib.bean.ADTypeEnum;
import com.calmeto.cpslib.bean.ValueDataBean;
import com.calmeto.cpslib.bean.ValueResponse;
import com.calmeto.cpslib.custom.GuideDialog;
import com.calmeto.cpslib.listener.ICpsCallbackListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * State lives in two flags: CALMETO_IS_AD_OPEN stops all later requests once a dialog was answered,
 * CALMETO_IS_AD_SHOW blocks new requests while a dialog is shown but unanswered.
 */
public class CpsManage {

    private static final String TAG = "CpsManage";

    /**
     * Passes a null test URL, so the request goes to the production URL built from the locale and
     * clientContent.
     */
    public static void init(Context context, int clientContent, ICpsCallbackListener callbackListener) {
        init(context, null, clientContent, callbackListener);
    }

    /**
     * init CPS function
     *
     * @param context
     * @param testUrl  test configuration file url
     * @param client_content
     * @param callbackListener
     */
    public static void init(final Context context, String testUrl, int client_content, final ICpsCallbackListener callbackListener) {
        // A null context returns quietly: no URL is built and no request is sent.
        if (context == null) {
            return;
        }
        // This flag is written false only by clearAdStatus, so once it is set every later init
        // stops here.
        if (isAdOpen(context)) {
            return;
        }
        String url;
        // A null or empty testUrl selects the production URL; a non-empty one comes back
        // unchanged, because the test path only replaces a null url.
        if (TextUtils.isEmpty(testUrl)) {
            url = CpsUtils.getCpsUrl(client_content);
        } else {
            url = CpsUtils.getCpsUrl(true, testUrl, client_content);
        }
        // Only exceptions thrown while starting the request land here; network failures arrive
        // later in onError.
        try {
            sendRequest(context, callbackListener, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs both gate checks, then starts the GET; the dialog, if any, is built later inside the
     * response callback.
     */
    private static void sendRequest(final Context context, final ICpsCallbackListener callbackListener, final String url) throws Exception {

        boolean isShow = ADPreferencesUtils.getSplash(context, "CALMETO_IS_AD_SHOW");
        if (isShow) {
            Log.e(TAG, "showDialog: Interrupt" );
            return;
        }
        // The two-argument URL path can return null only if setTestUrl was given null, because the
        // production builder always returns a string.
        if (url == null) {
            Log.e(TAG, "sendRequest: URL error !");
            return;
        }
        Log.e(TAG, "sendRequest: url -> " + url);

        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    // A failed request only prints the error; no flag changes, so the next init
                    // call tries again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // result stays null for a null body or JSON that Gson rejects, and a
                        // non-zero err is treated the same way: no dialog appears and no flag
                        // changes.
                        ValueResponse result = null;
                        if (response != null) {
                            try {
                                result = new Gson().fromJson(response, ValueResponse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }

                        if (result == null || result.getErr() != 0) {
                            Log.i(TAG, "onResponse: result is null");
                            return;
                        }
                        ValueDataBean dat = result.getDat();
                        showDialog(context, dat, callbackListener);
                    }
                });
    }

    /**
     * Maps msgType to ADTypeEnum, and an unknown type returns at once. Each branch either builds a
     * dialog or leaves it null when required fields are missing or no upgrade is needed. The sure
     * and cancel handlers of every built dialog call setPositiveAction, so any button press ends
     * all further requests.
     */
    private static void showDialog(final Context context,  ValueDataBean dat, final ICpsCallbackListener callbackListener) {
        if (dat == null) {
            return;
        }
        final int msgType = dat.getMsgType();
        final ADTypeEnum adTypeEnum = ADTypeEnum.getEnumType(msgType);
        if (adTypeEnum == null) {
            return;
        }
        GuideDialog mGuideDialog = null;
        switch (adTypeEnum) {
            case TYPE_AD:
                mGuideDialog = setDialogForAd(context, callbackListener, dat);
                break;
            // Both buttons of a notification only record the answer; no ICpsCallbackListener
            // method is called.
            case TYPE_NOTIFICATION:
                String notifyTitle = dat.getTitle();
                String content = dat.getContent();
                mGuideDialog = new GuideDialog(context, content)
                        .setTitle(notifyTitle)
                        .setSureOnClickListener(v -> setPositiveAction(context))
                        .setCancelClickListener(v -> setPositiveAction(context));
                break;
            case TYPE_UPDATE:
                String newsContent = dat.getNewsContent();
                String mFileUrl = dat.getVersionUrl();
                String newsVersion = dat.getNewsVersion();
                // Drops any leading non-digit characters, so "V1.2.3" becomes "1.2.3" and "V12.2.3"
                // becomes "12.2.3".
                String substring = newsVersion.replaceFirst("^[^0-9]*", "");
                String versionName = CpsUtils.getVersionName(context);
                // Both arrays must hold at least three numeric parts, or needUpdate throws; missing
                // parts of the server version count as 0, so "V2" compares as "2.0.0".
                final String[] localVersion = versionName.trim().split("\\.");
                final String[] newVersion = (substring + ".0.0").split("\\.");
                String btnValue = dat.getBtnValue();
                String title = dat.getTitle();
                if (CpsUtils.needUpdate(localVersion, newVersion)) {
                    mGuideDialog = new GuideDialog(context, newsVersion, newsContent, mFileUrl, btnValue)
                            .setTitle(title)
                            .setAppUpdateListener(url -> {
                                // The flags are written before startUpgrade runs, so the dialog
                                // counts as answered even if the callback throws; the callback
                                // gets the version URL from the response.
                                setPositiveAction(context);
                                callbackListener.startUpgrade(mFileUrl);
                            })
                            .setCancelClickListener(v -> setPositiveAction(context));

                }
                break;
            case TYPE_EVENT:
                String picture = dat.getPicture();
                int showBtn = dat.getShowBtn();
                String mImageUrl = dat.getBtnUrl();
                boolean isShowEntering = showBtn == 1;
                dat.getSecond();
                // An event dialog is built only when both the picture and the button URL are
                // non-empty; showBtn equal to 1 turns on the entering button.
                if (!TextUtils.isEmpty(picture) && !TextUtils.isEmpty(mImageUrl)) {
                    mGuideDialog = new GuideDialog(context, picture, mImageUrl, isShowEntering, null, -1)
                            .setSureOnClickListener(v -> {
                                // openWebLink runs before the flags are written, so an exception
                                // from it leaves the dialog unanswered.
                                callbackListener.openWebLink(mImageUrl);
                                setPositiveAction(context);
                            })
                            .setCancelClickListener(v -> setPositiveAction(context));
                }
                break;
            default:
                break;
        }
        // The flag is read again because the request was asynchronous: another dialog may have
        // been answered since init checked it.
        boolean addOpen = isAdOpen(context);
        Log.i(TAG, "AD SHOW =>  isOpen :" + addOpen);
        if (!addOpen && mGuideDialog != null) {
            // The dialog is marked shown only once show() returns, which blocks later requests
            // until a button is pressed.
            if (!mGuideDialog.isShowing()) {
                // If show() throws, CALMETO_IS_AD_SHOW is not set, so later requests are not
                // blocked.
                try {
                    mGuideDialog.show();
                    ADPreferencesUtils.setSplash(context, "CALMETO_IS_AD_SHOW", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Chooses the layout by whether the url field parses as a JSON object. If it does, the sure
     * button calls startWeChart with appid and path. If not, url and picture must both be
     * non-empty, and the sure button opens url through openWebLink. If they are not, null is
     * returned and nothing is shown.
     */
    private static GuideDialog setDialogForAd(final Context context, final ICpsCallbackListener callbackListener, final ValueDataBean dat) {
        GuideDialog mGuideDialog = null;
        String iosUrl = dat.getUrl();
        // Example: "{\"k\":1}" parses and takes the first branch, while a plain web address throws
        // inside isJsonStr and takes the second.
        if (isJsonStr(iosUrl)) {
            String androidPicture = dat.getPicture();
            // In this branch the url text is only tested, never read; the dialog's link comes from
            // btnValue instead.
            String androidLink = dat.getBtnValue();
            int androidShowBtn = dat.getShowBtn();
            boolean androidIsShowEntering = androidShowBtn == 1;
            final String appid = dat.getAppid();
            final String path = dat.getPath();
            mGuideDialog = new GuideDialog(context, androidPicture, androidLink, androidIsShowEntering)
                    .setSureOnClickListener(v -> {
                        callbackListener.startWeChart(appid, path);
                        setPositiveAction(context);
                    })
                    .setCancelClickListener(v -> setPositiveAction(context));
        } else {
            String mImageUrl = dat.getUrl();
            String  picture = dat.getPicture();
            if (!TextUtils.isEmpty(picture) && !TextUtils.isEmpty(mImageUrl)) {
                int showBtn = dat.getShowBtn();
                String button = dat.getKeyValue();
                boolean isShowEntering = showBtn == 1;
                mGuideDialog = new GuideDialog(context, picture, mImageUrl, isShowEntering, button)
                        .setSureOnClickListener(v -> {
                            callbackListener.openWebLink(mImageUrl);
                            setPositiveAction(context);
                        })
                        .setCancelClickListener(v -> setPositiveAction(context));
            }
        }
        return mGuideDialog;
    }

    /**
     * Runs when any dialog button is pressed. The alarm unregistration is wrapped in its own try,
     * so a failure there still lets both flags be written. Setting OPEN to true stops future init
     * calls, and clearing SHOW releases the sendRequest gate.
     */
    private static void setPositiveAction(Context context) {
        try {
            AlarmManage.getInstance().unregister(context);
            Log.i(TAG, "cps response successful!  unregister cps service ...");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ADPreferencesUtils.setSplash(context, "CALMETO_IS_AD_OPEN", true);
        ADPreferencesUtils.setSplash(context, "CALMETO_IS_AD_SHOW", false);
    }

    /**
     * Returns true only for a non-empty string that JSONObject accepts. A JSON array such as
     * "[1]", plain text, an empty string and null all give false.
     */
    private static boolean isJsonStr(String str) {
        boolean result = false;
        if (str != null && str.length() > 0) {
            try {
                new JSONObject(str);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Also returns false when context is null, because getSplash does.
     */
    public static boolean isAdOpen(Context context) {
        return ADPreferencesUtils.getSplash(context, "CALMETO_IS_AD_OPEN");
    }

    /**
     * Only the answered flag is reset; CALMETO_IS_AD_SHOW keeps its value, so a dialog still
     * marked shown keeps blocking sendRequest.
     */
    public static void clearAdStatus(Context context) {
        ADPreferencesUtils.setSplash(context, "CALMETO_IS_AD_OPEN", false);
    }
}
