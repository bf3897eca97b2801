/*
 * Turns a server error code into a message for the user, using a static map from code to text that
 * is filled on demand in Chinese or English according to the device locale. Each public entry
 * point takes the code (from a JSONObject, an Rsp, or plain arguments), makes sure the map is
 * filled, and looks the code up. Codes with no entry get a fallback string built from
 * R.string.error, the code, R.string.error_type and the description. Code 10 is handled apart: it
 * opens the login screen and returns null instead of text. The map is shared by all calls; the
 * JSONObject and Rsp forms clear it first so it is refilled each time, while the int forms reuse
 * whichever language was loaded last.
 */
package com.calmeto.smartclient.energymate.utils.constant;

import android.content.Context;
import android.content.Intent;

import com.calmeto.smartclient.energymate.R;
import com.calmeto.smartclient.energymate.net.entity.Rsp;
import com.calmeto.smartclient.energymate.ui.auth.LoginActivityV3;
import com.calmeto.smartclient.energymate.utils.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class DicConstants {

    /**
     * Shared cache from code to message text, keyed by autoboxed int and holding one language at a
     * time; hex keys group codes by range, e.g. 0x0105 is key 261.
     */
    private static Map<Integer, String> dir = new HashMap<Integer, String>();//缓存需要提示的code和描述

    /**
     * Code meaning the session failed authentication; every lookup checks it after filling the map
     * and, on a match, opens the login screen and returns null.
     */
    private static int NO_AUTH_ERR = 10;//未通过认证
    /**
     * Screen passed to Utils.startActivity by the Rsp form and getErrMsg on code 10; the
     * JSONObject and int getValue forms name LoginActivityV3 directly, so changing this field
     * affects only the first two.
     */
    private static Class DEFAULT_CLASS = LoginActivityV3.class;

    //初始化公共类型
    private static void initPublic(Context context) {
        // Fills only an empty map, so a filled map keeps its language until a caller clears it.
        if ((dir.size() == 0) && context != null) {

            if (isZh(context))
                initDicZh();
            else
                initDicEn();
        }
    }

    //判断是不是中文
    private static boolean isZh(Context context) {

        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Any language code ending in "zh" selects Chinese, e.g. "zh" gives true and "en" gives
        // false, so every other locale gets English.
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    //中文初始化
    private static void initDicZh() {

        // The Chinese and English tables hold the same keys except 0x0410, which only this table
        // has; in English that code falls through to the fallback text.
        dir.put(0, "正常, 无错误");

        dir.put(1, "失败");
        dir.put(2, "超时");
        dir.put(3, "系统异常");

        dir.put(4, "无法验证的签名");
        dir.put(5, "盐值错误, 未按规则使用");
        dir.put(6, "参数格式错误");
        dir.put(7, "缺少必要的参数");
        dir.put(8, "该帐号无权限进行此操作");
        dir.put(9, "不支持的操作");
        dir.put(10, "未通过认证");
        dir.put(11, "无权限的操作");
        dir.put(12, "无记录");
        dir.put(13, "操作过于频繁，请等待1分钟后再次操作");
        dir.put(14, "重复的操作");
        dir.put(15, "没有找到厂家key");
        dir.put(16, "用户名或密码错误，请查证后重新登录");
        dir.put(17, "密码格式错误");
        dir.put(18, "手机号已绑定其他帐号");
        dir.put(19, "电话号码格式错误");
        dir.put(20, "邮箱格式错误");
        dir.put(21, "用户名格式错误");
        dir.put(22, "公司名称格式错误");
        dir.put(23, "厂家编码无效");
        dir.put(24, "用户名重复");
        dir.put(25, "该帐号已被冻结，请联系管理员解决");

        dir.put(0x0100, "该帐号无此操作权限");
        dir.put(0x0101, "找不到数采器");
        dir.put(0x0102, "找不到设备");
        dir.put(0x0103, "无效的数采器PN号");
        dir.put(0x0104, "找不到电站");
        dir.put(0x0105, "找不到用户，请修改后重试");
        dir.put(0x0106, "设备已离线");
        dir.put(0x0107, "数采器已离线");
        dir.put(0x0108, "找不到设备告警");
        dir.put(0x0109, "找不到环境检测仪");
        dir.put(0x010F, "无任何修改操作");
        dir.put(0x0110, "重复绑定");
        dir.put(0x0111, "不支持添加其他厂家的数采器");
        dir.put(0x0114, "不支持移动含有其他厂家的数采器的电站业主");

        dir.put(0x0120, "找不到摄像头");
        dir.put(0x0160, "找不到固件");
        dir.put(0x0161, "找不到协议");
        dir.put(0x0170, "找不到角色");
        dir.put(0x0171, "找不到用户分组");
        dir.put(0x0172, "找不到电站分组");
        dir.put(0x0173, "找不到GPRS流量充值套餐");
        dir.put(0x0174, "没有找到该GPRS流量充值订单，请联系管理员解决");
        dir.put(0x0180, "找不到短信验证码");
        dir.put(0x0181, "找不到device_token");
        dir.put(0x0182, "找不到设备配置信息");
        dir.put(0x0183, "找不到数采器类型");

        dir.put(0x0200, "验证码有误，请核对后重新输入");
        dir.put(0x0201, "获取验证码的间隔小于60秒，请稍后重新获取");
        dir.put(0x0202, "电话号码未绑定");
        dir.put(0x0203, "该电话号码与当前用户的绑定的号码不符,请核对后重新输入");
        dir.put(0x0204, "名称不能同名");
        dir.put(0x0205, "用户或电站下还存在数采器");
        dir.put(0x0206, "用户还存在下属用户");
        dir.put(0x0207, "用户已存在");
        dir.put(0x0208, "数采器编号已被注册");
        dir.put(0x0209, "数采器不属于该用户");
        dir.put(0x020A, "数采器已存在");
        dir.put(0x020B, "不是浏览者账号");
        dir.put(0x020C, "短信验证码发送时间间隔太短，请稍后再试");

        dir.put(0x0300, "协议中没有可选字段");

        dir.put(0x0400, "只支持电站业主");
        dir.put(0x0401, "只支持经销商");
        dir.put(0x0402, "只支持设备厂家");
        dir.put(0x0403, "上级用户需要是经销商或设备厂家");
        dir.put(0x0404, "不支持的充值方式");
        dir.put(0x0405, "重复的数采器编号");
        dir.put(0x0406, "无效的GPRS卡");
        dir.put(0x0407, "用户不是管理员创建");
        dir.put(0x0408, "只支持厂家账号和经销商");

        dir.put(0x0410, "客户端已扫码");
        dir.put(0x0411, "key已失效或找不到，请更换二维码重新扫描");
        dir.put(0x0412, "无效的CCID");

        dir.put(0x0700, "数采器必须都属于该分销商");
    }

    //英文初始化
    private static void initDicEn() {

        // Keys should stay in step with initDicZh, since the locale alone decides which table
        // loads; a key missing here shows as the fallback text for English users.
        dir.put(0, "Normal");

        dir.put(1, "Failed");
        dir.put(2, "Time out");
        dir.put(3, "System error");

        dir.put(4, "Unverifiable signatures");
        dir.put(5, "Salt error, not according to the rules");
        dir.put(6, "Parameter format error");
        dir.put(7, "Lack of necessary parameters");
        dir.put(8, "This account does not have permission to do this");
        dir.put(9, "Unsupported operation");
        dir.put(10, "Failed to pass the certification");
        dir.put(11, "Unauthorized operation");
        dir.put(12, "No record");
        dir.put(13, "Operation is too frequent, please wait 1 minute before operating again");
        dir.put(14, "Repeat operation");
        dir.put(15, "Did not find the manufacturer key");
        dir.put(16, "User name or password error, please verify and log in again");
        dir.put(17, "Wrong password format");
        dir.put(18, "Phone number is already bound to another account");
        dir.put(19, "The phone number is malformed");
        dir.put(20, "E-mail format error");
        dir.put(21, "Username format error");
        dir.put(22, "Incorrect company name");
        dir.put(23, "Factory code is invalid");
        dir.put(24, "User name repeated");
        dir.put(25, "This account has been frozen. Please contact your administrator to resolve it");

        dir.put(0x0100, "This account does not have this permission");
        dir.put(0x0101, "Can not find the datalogger");
        dir.put(0x0102, "Can not find the device");
        dir.put(0x0103, "Invalid datalogger number");
        dir.put(0x0104, "Can not find the power station");
        dir.put(0x0105, "User not found, please modify and try again");
        dir.put(0x0106, "Device is offline");
        dir.put(0x0107, "Datalogger is offline");
        dir.put(0x0108, "Can not find device alarm");
        dir.put(0x0109, "Can not find the environment detector");
        dir.put(0x010F, "Without any modification");
        dir.put(0x0110, "Repeat binding");
        dir.put(0x0111, "Does not support adding dataloggers for other manufacturers");
        dir.put(0x0114, "Does not support the owners of mobile stations that contain dataloggers from other manufacturers");

        dir.put(0x0120, "Can not find the camera");
        dir.put(0x0160, "Can not find the firmware");
        dir.put(0x0161, "Can not find the agreement");
        dir.put(0x0170, "Can not find the character");
        dir.put(0x0171, "Can not find user group");
        dir.put(0x0172, "Can not find the power plant grouping");
        dir.put(0x0173, "Can not find GPRS traffic refill package");
        dir.put(0x0174, "Did not find the GPRS flow recharge order, please contact the administrator to solve");
        dir.put(0x0180, "SMS verification code can not be found");
        dir.put(0x0181, "Can not find device_token");
        dir.put(0x0182, "Can not find device configuration information");
        dir.put(0x0183, "No digger type found");

        dir.put(0x0200, "The verification code is wrong, please check and re-enter");
        dir.put(0x0201, "The verification code interval is less than 60 seconds. Please regain it later");
        dir.put(0x0202, "Phone number is not bound");
        dir.put(0x0203, "The phone number does not match the current user's bound number. Please check it and re-enter it.");
        dir.put(0x0204, "Name can not be the same name");
        dir.put(0x0205, "User or power plant there are still digger");
        dir.put(0x0206, "Users also exist subordinate users");
        dir.put(0x0207, "User already exists");
        dir.put(0x0208, "Datalogger number has been registered");
        dir.put(0x0209, "Digitizer does not belong to the user");
        dir.put(0x020A, "Datalogger already exists");
        dir.put(0x020B, "Not a visitor's account");
        dir.put(0x020C, "SMS verification code sending interval is too short. Please try again later");

        dir.put(0x0300, "There is no optional field in the protocol");

        dir.put(0x0400, "Only support power plant owners");
        dir.put(0x0401, "Only support dealers");
        dir.put(0x0402, "Only support equipment manufacturers");
        dir.put(0x0403, "Parent users need to be distributors or equipment manufacturers");
        dir.put(0x0404, "Does not support the recharge method");
        dir.put(0x0405, "Digit number repeated");
        dir.put(0x0406, "Invalid GPRS card");
        dir.put(0x0407, "The user is not created by the administrator");
        dir.put(0x0408, "Only support manufacturers account and dealer");

        dir.put(0x0411, "Key has expired or cannot be found, please replace the QR code to rescan");
        dir.put(0x0412, "Invalid CCID");

        dir.put(0x0700, "Datalogger must belong to the distributor");
    }

    /**
     * Reads "err" and "desc" from the JSON; optInt gives 0 when "err" is absent, which maps to the
     * "Normal" text, and optString gives an empty string for a missing "desc". Returns "" for null
     * input, null for code 10, otherwise the mapped or fallback text.
     */
    public static String getValue(Context context, JSONObject message) {

        if (context == null || message == null)
            return "";

        // Clearing before initPublic forces a rebuild, so a locale change since the last call is
        // picked up.
        dir.clear();

        int err = message.optInt("err");
        String desc = message.optString("desc");

        initPublic(context);//初始化公共的提示
        // Checked after initPublic, so the map is filled even when this returns null; callers must
        // handle a null result.
        if (NO_AUTH_ERR == err) {
            context.startActivity(new Intent(context, LoginActivityV3.class));//跳转到登录界面
            return null;
        }

        String result = "";
        try {
            // HashMap.get returns null for a code with no entry, which the next step turns into
            // fallback text.
            result = dir.get(err);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //结果为空，则以错误码展示
        if (result == null) {
            // Example: err 999 with desc "x" gives the error label, ":999,", then the error-type
            // label and ":x".
            result = context.getResources().getString(R.string.error) + ":" + err + ","
                    + context.getResources().getString(R.string.error_type) + ":" + desc;
        }

        return result;
    }

    /**
     * Unlike the JSON form it does not clear the map, so it reuses the language loaded by any
     * earlier call; a null context returns "".
     */
    public static String getValue(Context context, int err, String desc) {

        String result = "";
        if (context == null) {
            return result;
        }
        initPublic(context);//初始化公共的提示
        if (NO_AUTH_ERR == err) {
            context.startActivity(new Intent(context, LoginActivityV3.class));//跳转到登录界面
            return null;
        }
        try {
            result = dir.get(err);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //结果为空，则以错误码展示
        if (result == null) {
            result = context.getResources().getString(R.string.error) + ":" + err + ","
                    + context.getResources().getString(R.string.error_type) + ":" + desc;
        }
        return result;
    }

    /**
     * Same flow as the JSON form, but err and desc come straight from the Rsp fields and the login
     * redirect goes through Utils.startActivity with DEFAULT_CLASS.
     */
    public static String getValue(Context context, Rsp rsp) {

        if (context == null || rsp == null) {
            return "";
        }
        dir.clear();

        int err = rsp.err;
        String desc = rsp.desc;

        initPublic(context);//初始化公共的提示

        if (NO_AUTH_ERR == err) {
            Utils.startActivity(context, DEFAULT_CLASS);
            return null;
        }


        String result = "";
        try {
            result = dir.get(err);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //结果为空，则以错误码展示
        if (result == null) {
            // No colon is placed between the error-type label and desc here: err 999 with desc "x"
            // ends with the label followed directly by "x".
            result = context.getResources().getString(R.string.error) + ":" + err + ","
                    + context.getResources().getString(R.string.error_type) + desc;
        }

        return result;
    }

    /**
     * Same as the int getValue form except the redirect uses Utils.startActivity with
     * DEFAULT_CLASS and the fallback has no colon before desc; the map is not cleared first.
     */
    public static String getErrMsg(Context context, int err, String desc) {
        String result = "";
        if (context == null) {
            return result;
        }
        initPublic(context);//初始化公共的提示
        if (NO_AUTH_ERR == err) {
            Utils.startActivity(context, DEFAULT_CLASS);
            return null;
        }
        try {
            result = dir.get(err);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //结果为空，则以错误码展示
        if (result == null) {
            result = context.getResources().getString(R.string.error) + ":" + err + ","
                    + context.getResources().getString(R.string.error_type) + desc;
        }
        return result;
    }

}
