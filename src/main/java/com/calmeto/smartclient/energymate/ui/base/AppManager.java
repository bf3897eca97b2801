/*
 * Keeps one static stack of live activities, so code anywhere can find the top screen, look one up
 * by class, or finish some or all of them. BaseActivity pushes each activity in onCreate and
 * removes it in onDestroy. The singleton holds no state of its own, because the stack is static.
 * Adding and removing match entries by simple class name, while lookup and finishing by class use
 * exact class equality.
 */
package com.calmeto.smartclient.energymate.ui.base;

import android.app.Activity;

import com.calmeto.smartclient.energymate.utils.L;

import java.util.ArrayList;
import java.util.Stack;

public class AppManager {

    private static final String TAG = "AppManager log》》";
    /**
     * Shared by all callers; its last element is taken as the current screen.
     */
    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {

    }

    /**
     * Created on the first call; later calls return the same object.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    // 入栈操作
    public void addActivity(Activity activity) {
        if (activity != null) {
            boolean isAdd = false;
            try {
                for (int i = 0; i < activityStack.size(); i++) {
                    Activity tmp = activityStack.get(i);
                    // Any entry with the same simple class name blocks the add. For example, if
                    // one MainActivityV3 is on the stack, a second MainActivityV3 is not added and
                    // stays untracked.
                    if (tmp != null && tmp.getClass().getSimpleName().equals(activity.getClass().getSimpleName())) {
                        isAdd = true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isAdd) {
                L.e(TAG, "入栈》》》》》》：" + activity.getClass().getSimpleName());
                activityStack.add(activity);
            }
        }
    }

    // 出栈操作
    public void removeFromStack(Activity activity) {
        if (activity != null) {
            try {
                for (int i = 0; i < activityStack.size(); i++) {
                    Activity tmp = activityStack.get(i);
                    // Something is removed only when an entry with the same simple class name
                    // exists, and then the passed instance itself is removed; with no such entry
                    // the stack is unchanged.
                    if (tmp != null && tmp.getClass().getSimpleName().equals(activity.getClass().getSimpleName())) {
                        L.e(TAG, "出栈》》》》" + tmp.getClass().getSimpleName());
                        activityStack.remove(activity);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 获取当前Activity（栈顶Activity）
    public static Activity getCurrentActivity() {
        try {
            // lastElement throws on an empty stack; the catch turns that into a null result, so
            // callers must handle null.
            Activity activity = activityStack.lastElement();
            L.e(TAG, "无可用更新当前Activity" + activity.getLocalClassName());
            return activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Activity getActivity(Class<?> cls) {
        Activity result = null;
        try {
            if (cls == null || activityStack == null) {
                return result;
            }
            for (Activity activity : activityStack) {
                // Exact class equality, so a subclass of cls does not match; the first match from
                // the bottom of the stack is returned.
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public void finishOthersActivity(Class<?> cls) {
        if (cls == null || activityStack == null) {
            return;
        }
        // Activities are only finished here, not removed; BaseActivity subclasses leave the stack
        // later through removeFromStack in their onDestroy.
        for (Activity activity : activityStack) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    // 移除指定的Activity
    public void removeActivity(Activity activity) {
        if (activity != null) {
            try {
                // Unlike removeFromStack, this matches the exact instance and also finishes it.
                activityStack.remove(activity);
                L.e(TAG, "移除activity，name:" + activity.getLocalClassName());
                activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // 移除指定的Activity
    public void removeActivity(Class<?> cls) {
        if (cls != null) {
            // 遍历副本，循环中会从栈里移除元素
            for (Activity activity : new ArrayList<>(activityStack)) {
                if (activity.getClass().equals(cls)) {
                    L.e(TAG, "移除activity，name:" + activity.getLocalClassName());
                    removeActivity(activity);
                }
            }
        }
    }

    // 移除所有的Activity
    public void removeAllActivity() {
        // The size is read once; finish does not shrink the stack during the loop, and clear then
        // empties it in a single step.
        int len = activityStack.size();
        for (int i = 0; i < len; i++) {
            if (activityStack.get(i) != null) {
                L.e(TAG, "移除activity****************:" + activityStack.get(i).getLocalClassName());
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    public void AppExit() {
        try {
            removeAllActivity();
            // Every tracked activity is asked to finish first, then the process ends with status
            // 0.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
