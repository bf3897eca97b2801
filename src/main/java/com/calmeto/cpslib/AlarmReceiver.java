/*
 * Runs CpsManage.init on every broadcast it receives, using the client type and listener given at
 * construction and, when one was given, a JSON URL. AlarmManage registers it for its alarm's
 * action, so each alarm tick repeats the initialization.
 */
package com.calmeto.cpslib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calmeto.cpslib.listener.ICpsCallbackListener;
import com.calmeto.cpslib.util.CpsManage;

public class AlarmReceiver extends BroadcastReceiver {

    private int clientType;
    private String testJsonUrl = null;
    private ICpsCallbackListener callbackListener;

    public AlarmReceiver(int cpsClientType, ICpsCallbackListener listener) {
        clientType = cpsClientType;
        callbackListener = listener;
    }

    public AlarmReceiver(int cpsClientType, String jsonUrl, ICpsCallbackListener listener) {
        clientType = cpsClientType;
        testJsonUrl = jsonUrl;
        callbackListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("TEST", "AlarmReceiver -> onReceive: ");
        // The two-argument constructor leaves testJsonUrl null, which selects the call without a
        // URL.
        if (testJsonUrl == null) {
            CpsManage.init(context, clientType, callbackListener);
        } else {
            CpsManage.init(context, testJsonUrl, clientType, callbackListener);
        }
    }


}
