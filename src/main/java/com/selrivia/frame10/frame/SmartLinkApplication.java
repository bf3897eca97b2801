/*
 * Application subclass that, in onCreate, publishes itself through two static fields and sets the
 * loading-dialog style once for the whole process. It also holds app-wide state: the LoginInfo, a
 * Bluetooth GATT characteristic, and a fixed table that translates server error codes 1 to 21 into
 * Chinese messages.
 */
package com.selrivia.frame10.frame;

import android.app.Application;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.selrivia.datalibrary.LoginInfo;
import com.xiasuhuei321.loadingdialog.manager.StyleManager;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class SmartLinkApplication extends FrameApplication {


    /**
     * Volatile, so a value set on one thread is seen by reads on other threads; it stays null
     * until setLoginInfo is called.
     */
    public volatile LoginInfo loginInfo;

    public static SmartLinkApplication instance;

    /**
     * Filled once by the static block below; a lookup for any code outside 1 to 21 returns null.
     */
    public static Map<Integer, String> codeMap = new HashMap<>();

    static {
        codeMap.put(1, "登录信息已过期或尚未登录");
        codeMap.put(2, "请求签名错误");
        codeMap.put(3, "PN号格式错误");
        codeMap.put(4, "采集器不属于当前厂家");
        codeMap.put(5, "请求中缺少必传参数");
        codeMap.put(6, "请求中的参数不符合接口要求");
        codeMap.put(7, "采集器自定义绑定协议数量与带载数不匹配");
        codeMap.put(8, "采集器出厂时已绑定了协议，禁止自定义协议");
        codeMap.put(9, "请求时关联的服务调用失败");
        codeMap.put(10, "当前账号类型禁止访问");
        codeMap.put(11, "访问的接口不存在");
        codeMap.put(12, "采集器不在线");
        codeMap.put(13, "重复添加数采器");
        codeMap.put(14, "采集器已被其他用户添加");
        codeMap.put(15, "采集器已被其他厂家添加");
        codeMap.put(16, "PN号对应的采集器没有记录");
        codeMap.put(17, "流量套餐编码没有对应的套餐记录");
        codeMap.put(18, "要充值的流量套餐与采集器当前带载数不匹配");
        codeMap.put(19, "采集器已经处于当前模式下,请确认");
        codeMap.put(20, "订单号对应的记录没有找到,请检查");
        codeMap.put(21, "订单所属厂家与当前厂家不一致,请检查");
    }

    public BluetoothGattCharacteristic characteristic;

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public static SmartLinkApplication mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // mApplication and instance both point at this object, so getFrameApplication and
        // getInstance return the same value; before onCreate runs, both are null.
        mApplication = this;
        MultiDex.install(this);
        instance = this;

        StyleManager styleManager = new StyleManager();
        styleManager.Anim(false).repeatTime(0).contentSize(-1).intercept(true);
        // Registered in Application.onCreate, so the style is in place before any activity can
        // show a dialog.
        LoadingDialog.initStyle(styleManager);
    }

    public static SmartLinkApplication getFrameApplication() {
        return mApplication;
    }

    public static Application getInstance() {
        return instance;
    }

    public static Context getFrameApplicationContext() {
        // Throws NullPointerException if called before onCreate has set mApplication.
        return mApplication.getApplicationContext();
    }
}
