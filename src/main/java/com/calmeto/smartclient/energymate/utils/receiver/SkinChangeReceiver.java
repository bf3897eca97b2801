/*
 * Broadcast receiver that, whatever intent arrives, constructs a new SkinManage for the activity
 * and type index it was built with. It passes an extra true argument when created as a child, and
 * the intent's contents are not read.
 */
package com.calmeto.smartclient.energymate.utils.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calmeto.smartclient.energymate.utils.SkinManage;

public class SkinChangeReceiver extends BroadcastReceiver {

    private Activity activity;
    private int typeIndex;

    private boolean isChild = false;

    public SkinChangeReceiver(Activity activity,int typeIndex) {
        this.activity = activity;
        this.typeIndex = typeIndex;
    }

    public SkinChangeReceiver(Activity activity,int typeIndex,boolean isChild) {
        this.activity = activity;
        this.isChild = isChild;
        this.typeIndex = typeIndex;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // isChild picks which SkinManage constructor runs, and the two-argument constructor leaves
        // it false.
        if (isChild){
            new SkinManage(activity, typeIndex, true);
        }else {
            new SkinManage(activity, typeIndex);
        }
    }
}
