/*
 * Shares one instance that pairs a repeating alarm with a runtime broadcast receiver, so that
 * CpsManage.init runs once during initRegister and again on each alarm broadcast. initRegister
 * first detaches the previous receiver, then builds an AlarmReceiver, starts the alarm and
 * registers the receiver for the given action. unregister cancels the alarm and detaches the
 * receiver, and it acts only after initRegister has set both the receiver and the action.
 */
package com.calmeto.cpslib;

import android.content.Context;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.calmeto.cpslib.custom.AlarmTimer;
import com.calmeto.cpslib.listener.ICpsCallbackListener;
import com.calmeto.cpslib.util.ADPreferencesUtils;
import com.calmeto.cpslib.util.CpsManage;

public class AlarmManage {

    public static final String TAG = "AlarmManage";
    private static AlarmManage alarmManage;
    private AlarmReceiver alarmReceiver = null;
    private Context lastContext = null;
    private String intentAction;

    private AlarmManage() {
    }

    /**
     * The instance is created lazily on the first call, so every caller shares its receiver,
     * action and context fields.
     */
    public static AlarmManage getInstance() {
        if (alarmManage == null) {
            alarmManage = new AlarmManage();
        }
        return alarmManage;
    }

    public void initRegister(Context context, int cpsClientType, String intentAction, String jsonUrl, ICpsCallbackListener listener) {
        if (context == null)
            return;
        if (TextUtils.isEmpty(intentAction)) return;

        this.intentAction = intentAction;

        // Any receiver registered by an earlier call is unregistered with its context, and the
        // current context is stored for the next call.
        if (lastContext != null) {
            unregister(lastContext);
        }
        lastContext = context;


        // An empty or null jsonUrl selects the receiver that calls CpsManage.init without a URL.
        if (TextUtils.isEmpty(jsonUrl))
            alarmReceiver = new AlarmReceiver(cpsClientType, listener);
        else alarmReceiver = new AlarmReceiver(cpsClientType, jsonUrl, listener);
        initAlarmTimer(context, intentAction);
        registerAlarmReceiver(context, intentAction, alarmReceiver);

        if (alarmReceiver != null)
            CpsManage.init(context, jsonUrl, cpsClientType, listener);
    }

    public void initRegister(Context context, int cpsClientType,String intentAction, ICpsCallbackListener listener) {
        initRegister(context, cpsClientType, intentAction,null, listener);
    }


    private static void initAlarmTimer(Context context, String intentAction) {

        if (context == null || intentAction == null || intentAction.isEmpty())
            return;
        // The alarm starts now on the elapsed-realtime clock and repeats every 5000 ms.
        long interval = 5 * 1000L;
        AlarmTimer.setRepeatingAlarmTimer(context, SystemClock.elapsedRealtime(), interval, intentAction, 3);

    }

    private static void registerAlarmReceiver(Context context, String intentAction, AlarmReceiver alarmReceiver) {

        if (context == null || intentAction == null || intentAction.isEmpty())
            return;
        if (alarmReceiver == null) return;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(intentAction);
        // A failed registration is only printed, and initRegister still goes on to call
        // CpsManage.init.
        try {
            context.registerReceiver(alarmReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void unregister(Context context) {

        if (context == null) return;
        if (alarmReceiver == null) return;
        if (TextUtils.isEmpty(intentAction)) return;

        // The alarm is cancelled first, so no new broadcasts for the action are scheduled. An
        // exception from unregisterReceiver, such as for a receiver not registered with this
        // context, is caught and printed.
        AlarmTimer.cancelAlarmTimer(context, intentAction);

        Log.i(TAG, "unregister: unregister alarm receiver");

        try {
            context.unregisterReceiver(alarmReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static and independent of initRegister: it passes false for the key CALMETO_IS_AD_OPEN to
     * ADPreferencesUtils.setSplash.
     */
    public static void removeFlag(Context context) {
        ADPreferencesUtils.setSplash(context, "CALMETO_IS_AD_OPEN", false);
    }
}
