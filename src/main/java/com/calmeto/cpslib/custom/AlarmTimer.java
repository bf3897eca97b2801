/*
 * Schedules and cancels broadcast alarms through AlarmManager, identifying each alarm only by its
 * Intent action. All three methods build a PendingIntent from an Intent that carries just the
 * action and the same request code, so cancelAlarmTimer can find an alarm by passing the action
 * string it was set with. Setting a new alarm with an action already in use gives a matching
 * PendingIntent, and AlarmManager replaces the earlier alarm. The repeating setter and the cancel
 * method quietly do nothing when the context is null or the action is empty.
 */
package com.calmeto.cpslib.custom;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

/**
 * android 定时器
 */
public class AlarmTimer {
    public static final String TAG = "AlarmTimer";
    /**
     * Never changes in the shown code, so every PendingIntent here uses request code 0 and the
     * action alone tells alarms apart.
     */
    private static int requestCode  = 0;
    /**
     *
     * @param context 上下文
     * @param triggerAtMillis 开始时间
     * @param intervalMillis 间隔时间
     * @param action 定时启动的 Intent action
     * @param workingType ELAPSED_REALTIME  3  设备开机时间
     *                  ELAPSED_REALTIME_WAKEUP 2   在唤醒设备后发起请求
     *                  RTC   1  以UTC（如下世界标准时间）时间表示的日期和时间
     *                  RTC_WAKEUP 0     在唤醒设备后以向壁挂日历一样，以正常时间表示日期和时间
     *
     */
    public static void setRepeatingAlarmTimer(Context context, long triggerAtMillis, long intervalMillis, String action, int workingType) {
        // A null context or an empty action skips scheduling, with no log or exception.
        if (context!=null && !TextUtils.isEmpty(action)) {
            Intent intent = new Intent();
            intent.setAction(action);
            PendingIntent pendingIntent ;
            // From Android 12 a PendingIntent must declare whether it is mutable, so
            // FLAG_IMMUTABLE is used there, and older releases update any existing matching
            // PendingIntent instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
            }else {
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                Log.i( TAG, "setRepeatingAlarmTimer: 设置周期性闹钟");
                // On API 19 to 22 this sets one exact alarm at triggerAtMillis and intervalMillis
                // is not used, so it fires once. On other levels setRepeating is used, and since
                // KitKat the system treats repeating alarms as inexact.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    alarmManager.setExact(workingType,triggerAtMillis,pendingIntent);
                }else{
                    alarmManager.setRepeating(workingType, triggerAtMillis, intervalMillis, pendingIntent);
                }

            }
        }
    }

    /**
     * 设定一次性闹钟定时器
     * @param context 上下文
     * @param triggerAtMillis 开始时间
     * @param action 定时广播的 Intent action
     * @param workingType ELAPSED_REALTIME  3  设备开机时间
     *                  ELAPSED_REALTIME_WAKEUP 2   在唤醒设备后发起请求
     *                  RTC   1  以UTC（如下世界标准时间）时间表示的日期和时间
     *                  RTC_WAKEUP 0     在唤醒设备后以向壁挂日历一样，以正常时间表示日期和时间
     */
    public static void setAlarmTimer(Context context, long triggerAtMillis, String action,int workingType){
        Intent intent = new Intent();
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,  PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if(alarmManager != null){
            alarmManager.set(workingType,triggerAtMillis, pendingIntent);
        }
    }


    /**
     *  撤销定时器
     * @param context 上下文
     * @param activityClassName 撤销的 Intent action
     */
    public static void cancelAlarmTimer(Context context, String activityClassName) {
        // Despite its name, activityClassName is used as the Intent action, so it must equal the
        // action string the alarm was set with.
        if ( context != null && ! TextUtils.isEmpty(activityClassName)) {
            Intent intent = new Intent();
            intent.setAction(activityClassName);
            PendingIntent pendingIntent ;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
            }else {
                pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null){
                alarmManager.cancel(pendingIntent);
            }
        }
    }
}
