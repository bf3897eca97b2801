/*
 * Builds request URLs for the app's web API and keeps the login state they depend on in shared
 * preferences. Session calls go through getFormatUrl: getBaseAction appends language and
 * app-identity parameters, the current epoch milliseconds become the salt, and the sign is the
 * lowercase SHA-1 of salt, secret, token and action. Registration and partner-login URLs instead
 * sign with the password's SHA-1 and carry no token. Owner and vendor credentials live under
 * separate keys; getHttpUrl picks between them from the stored visitor flag, role and
 * venderLoginChild. saveAccount, saveDataToLoginChild, venderLogoutOwner and loginOutDataClear
 * write those same keys, so key names must stay in step with the readers.
 */
package com.calmeto.smartclient.energymate.utils.constant;

import android.content.Context;
import android.text.TextUtils;

import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.ui.base.BaseApplication;
import com.calmeto.smartclient.energymate.utils.AppUtils;
import com.calmeto.smartclient.energymate.utils.DateUtils;
import com.calmeto.smartclient.energymate.utils.L;
import com.calmeto.smartclient.energymate.utils.LanguageUtils;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.calmeto.smartclient.energymate.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class VertifyUtils {
	/**
	 * Fallback returned when a URL cannot be built: the main API prefix with empty sign, salt and
	 * token, so callers get a string rather than null. It is formatted when this class loads, so
	 * it keeps the prefix in effect at that moment.
	 */
	private static final String URL_ERR = Misc.printf2Str(WapConstant.URL_SHINEMONITOR_PREFIX + "?sign=&salt=&token=");
	
	/**
	 * Filled on the first getBaseAction call and reused for the life of the process; null means
	 * not yet read.
	 */
	private static String appID = null;
	private static String appVersion = null;
	
	public final static String ROLE_USER_OWNER = String.valueOf(0);//业主
	public final static String ROLE_USER_VENDOR_1 = String.valueOf(1);//经销商（administrator）
	public final static String ROLE_USER_VENDOR = String.valueOf(2);//安装商
	public final static String ROLE_USER_GROUP = String.valueOf(3);//装机队
	public final static String ROLE_USER_BROWSER = String.valueOf(5);//观察者或子账号

	private static final String URL_SOURCE = "ESS";
	
	/**
	 * Override base URL, read lazily from the EB_EXTRA_HTTP_URL preference. Once non-null, even if
	 * empty, it is not read again, so a later change to that preference is only picked up if this
	 * field is reset to null. An empty value means no override.
	 */
	public static String customUrl = null;

    /**
     * A non-empty override wins. Otherwise isVertor selects the VSS endpoint, and callers pass the
     * visitor flag as isVertor; any other case gets the main public prefix.
     */
    private static String getUrl(boolean isVertor){
		if(customUrl == null){
			customUrl = SharedPreferencesUtils.get(BaseApplication.getAppContext(), "EB_EXTRA_HTTP_URL");
		}
    	if (!TextUtils.isEmpty(customUrl)) {
			return customUrl;
		} else if (isVertor) {
			return WapConstant.URL_VSS;
		} else {
			return WapConstant.URL_SHINEMONITOR_PREFIX;
		}
	}
    
	/**
	 * Returns null for a null context; getFormatUrl checks context before calling. The language
	 * fills both i18n and lang, and source is always 1. Example: "&action=x" with language en
	 * becomes
	 * "&action=x&i18n=en&lang=en&source=1&_app_client_=android&_app_id_=…&_app_version_=…".
	 */
	private static String getBaseAction(Context context, String oldAction){
        if(context == null)return null;
        String lang = Utils.getLanguage(context);
        
        if(appID == null){
        	appID = context.getApplicationInfo().processName;
        }
        if(appVersion == null){
        	appVersion = AppUtils.getVersionName(context);
        }
        
        return Misc.printf2Str("%s&i18n=%s&lang=%s&source=%s&_app_client_=%s&_app_id_=%s&_app_version_=%s", oldAction, lang, lang, 1, "android", appID, appVersion);
	}
	
	public static boolean isVenderAccount(int role){
		// Compared as strings because the role constants are strings; true only for roles 1 and 2.
		String strRole = String.valueOf(role);
		return strRole.equals(ROLE_USER_VENDOR_1) || strRole.equals(ROLE_USER_VENDOR);
	}

	/**
	 * 判断角色是否为安装商
	 * @return true 是安装商
	 */
	public static boolean isDealer(Context context){
		if (context != null) {
			int role = SharedPreferencesUtils.getsum(context, "ems_role");
			// A stored -1 is treated as unset and gives false; otherwise only role 2 counts.
			if (role != -1) {
				return Integer.parseInt(ROLE_USER_VENDOR) == role;
			}
		}
		return false;
	}

	/**
	 * 判断角色是否为vender
	 * @return true 是vender
	 */
	public static boolean isvendor(Context context){
		if (context != null) {
			int role = SharedPreferencesUtils.getsum(context, "ems_role");
			// Same check as isDealer, but only role 1 counts.
			if (role != -1) {
				return Integer.parseInt(ROLE_USER_VENDOR_1) == role;
			}
		}
		return false;
	}

	public static String getOwnerUrl(Context context, String action){
		// Any exception during lookup or signing is caught and printed, and URL_ERR is returned.
		String result = URL_ERR;
		try {
			String ownerToken = SharedPreferencesUtils.get(context, "ems_token");
			String ownerSecret = SharedPreferencesUtils.get(context, "ems_secret");
			int isVisitor = SharedPreferencesUtils.getsum(context, "ems_account_visitor");
			// A visitor flag of 1 sends the request to the VSS prefix instead of the main API,
			// unless an override URL is set.
			result = getFormatUrl(context, getUrl(isVisitor == 1), action, ownerToken, ownerSecret);
			result = checkVss(isVisitor, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getVendorUrl(Context context, String action){
		// Vendor keys are filled by saveAccount for roles 1 and 2, and saveDataToLoginChild
		// overwrites them with child credentials when a dealer switches accounts.
		String result = URL_ERR;
		try {
			String vendorToken = SharedPreferencesUtils.get(context, "ems_vender_token");
			String vendorSecret = SharedPreferencesUtils.get(context, "ems_vender_secret");

			int isVisitor = SharedPreferencesUtils.getsum(context, "ems_account_visitor");
			result = getFormatUrl(context, getUrl(isVisitor == 1), action, vendorToken, vendorSecret);
			result = checkVss(isVisitor, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getHttpUrl(Context context, String action){
		// Visitors always get the owner URL. Otherwise venderLoginChild decides: above 0, a dealer
		// has switched into a child account and vendor keys sign; 0 keeps the owner keys that
		// saveDataToLoginChild stored; below 0 falls back to the stored role. Example: role 2 with
		// the flag at -1 gives the vendor URL.
		String result = URL_ERR;
		if(context != null) {
			// Built first so that the visitor case and the flag-0 case can return it unchanged.
			result = getOwnerUrl(context, action);
			boolean isVisitor = SharedPreferencesUtils.getsum(context, "ems_account_visitor") == 1;
			if (isVisitor) {
				return result;
			}

			int loginRole = SharedPreferencesUtils.getsum(context, "ems_role");
			int vendorLoginFlag = SharedPreferencesUtils.getsum(context, "venderLoginChild");
			if (vendorLoginFlag > 0) {
				result = getVendorUrl(context, action);
			} else if (vendorLoginFlag < 0) {
				if (loginRole == Integer.parseInt(ROLE_USER_VENDOR_1) || loginRole == Integer.parseInt(ROLE_USER_VENDOR)) {
					result = getVendorUrl(context, action);
				}
			}
		}
		return result;
	}

	public static String getVisitorUrl(String token){
		// Unsigned request; the token is placed as invCode with sysType 1.
		String action =  "?action=validateInvCode&invCode=%s&sysType=1" ;
		return Misc.printf2Str(WapConstant.URL_VSS + action, token);
	}

	public static String getVerificationUrl(String code){
		// Same unsigned form as getVisitorUrl, with the authMobile action and sysType 0.
		String action =  "?action=authMobile&invCode=%s&sysType=0" ;
		return Misc.printf2Str(WapConstant.URL_VSS + action, code);
	}

	/**
	 * The server must rebuild the same concatenation to check the sign, so the order salt, secret,
	 * token, action and the parameters added by getBaseAction must not change. Example: salt
	 * "123", secret "s" and token "t" hash "123st" followed by the full action string.
	 */
	private static String getFormatUrl(Context context, String urlPrefix, String cmd, String token, String secret){
		if (context == null) {
			L.e("getFormatUrl "+" >>>>>>> "+ "context is null");
			return URL_ERR;
		}
		long curTime = System.currentTimeMillis();
        String action = getBaseAction(context, cmd);
        String salt = String.valueOf(curTime);
        String sha1Str = Misc.sha1StrLowerCase((salt + secret + token + action).getBytes());
		return Misc.printf2Str(urlPrefix + "?sign=%s&salt=%s&token=%s%s", sha1Str, salt, token, action);
	}
	
	public static String getCFBUrl(Context context, String action){
        // Unsigned: no salt, token or sign, only the base action placed after the endpoint's "?".
        action = getBaseAction(context, action);
        String result = WapConstant.CFB_URL + "?%s";
        return Misc.printf2Str(result, action);
	}

	public static String getOwnerFileUpload(Context context, String action){
		// Signs with the owner credentials against the upload host and ignores the role and
		// child-login flags.
		if(context == null)return URL_ERR;

		return getFormatUrl(context, WapConstant.venderUrlFileUpload, action, SharedPreferencesUtils.get(context, "ems_token"), SharedPreferencesUtils.get(context, "ems_secret"));
	}
	
	public static String getVenderFileUpload(Context context, String action){
		// Vendor-credential counterpart of getOwnerFileUpload.
		if(context == null)return URL_ERR;

		return getFormatUrl(context, WapConstant.venderUrlFileUpload, action, SharedPreferencesUtils.get(context, "ems_vender_token"), SharedPreferencesUtils.get(context, "ems_vender_secret"));
	}

	public static String getFileUploadUrl(Context context, String action){
		// Unlike getHttpUrl, credentials come only from the stored role; visitor state and
		// venderLoginChild play no part.
		if(context == null) return URL_ERR;

		int role = SharedPreferencesUtils.getsum(context, "ems_role");
		String token = null;
		String secret = null;
		//role 为1、2 ，表示为vender;其他身份都表示为owner
		if(role == Integer.parseInt(ROLE_USER_VENDOR_1)
				|| role == Integer.parseInt(ROLE_USER_VENDOR)){
			token = SharedPreferencesUtils.get(context, "ems_vender_token");
			secret = SharedPreferencesUtils.get(context, "ems_vender_secret");
		}else{
			token = SharedPreferencesUtils.get(context, "ems_token");
			secret = SharedPreferencesUtils.get(context, "ems_secret");
		}
		return getFormatUrl(context, WapConstant.venderUrlFileUpload, action, token, secret);
	}
	
	/**保存登录成功信息*/
	public static void saveAccount(Context context, boolean isRemember, String username, String password, String token, String secret, String role) {
		// Visitors always store into the owner keys; other accounts use the vendor keys for roles
		// 1 and 2 and the owner keys otherwise. The password is kept only when isRemember is true,
		// otherwise an empty string is stored.
		boolean visitor = SharedPreferencesUtils.getsum(context, "ems_account_visitor") == 1;
		Map<String, String> map = new HashMap<>(6);
		if (visitor) {
			map.put("ems_token", token);
			map.put("ems_secret", secret);
		} else {
			if (ROLE_USER_VENDOR.equals(role) || ROLE_USER_VENDOR_1.equals(role)) {
				map.put("ems_vender_token", token);
				map.put("ems_vender_secret", secret);
			} else {
				map.put("ems_token", token);
				map.put("ems_secret", secret);
			}
		}
		map.put("ems_user_name", username);
		map.put("ems_password", isRemember ? password : "");
		map.put("ems_remember_account", isRemember ? "1" : "0");

		// Parsed before any map entry is saved, so a non-numeric role throws NumberFormatException
		// and leaves the stored credentials unchanged.
		SharedPreferencesUtils.setsum(context, "ems_role", Integer.parseInt(role));
		// Together these remove VENDER_LOGIN_VENDER, VENDER_LOGIN_OWNER and venderLoginChild, so a
		// new login does not inherit an earlier child-account session.
		clearChildLoginFlag(context);
		dealExceptionData(context);

		for(Map.Entry<String, String> entry : map.entrySet()){
			if(context != null){
				SharedPreferencesUtils.save(context, entry.getKey(), entry.getValue());
			}
		}
	}

	public static String applyInviteCode(String usr, String pwd, String urlType, String urlInviteCode) {
		long curTime = System.currentTimeMillis();
		String pwd_sha1 = Misc.sha1StrLowerCase(String.valueOf(curTime).getBytes());
		return "";
	}

	/**注册账号*/
	public static String registerAccount(String userName, String password, String phoneNumber, String dataLoggerSN, String verificationCode) {
		// The password is never sent in plain form: its lowercase SHA-1 hex is RC4-encrypted,
		// keyed with the bytes of the serial number's SHA-1 hex, and sent as lowercase hex. The
		// sign covers salt, password SHA-1 and the whole parameter string. If URL encoding fails,
		// the parameter string stays empty and only sign and salt are sent.
		String post_str = "";
		String timeZone = DateUtils.getTimeZone("");
		//1 salt
		String salt = String.valueOf(System.currentTimeMillis());

		//2 pwd sha1加密
		String pwd_sha1 = Misc.sha1StrLowerCase(password.getBytes());

		//3 以SN的sha1值为密钥，RC4加密密码
		byte[] rc4enc = Misc.rc4enc(Misc.sha1StrLowerCase(dataLoggerSN.getBytes()).getBytes(), pwd_sha1.getBytes());

		try {
			//4 拼接参数
			post_str = Misc.printf2Str("&action=regBindMobile&usr=%s&pwd=%s&mobile=%s&sn=%s&company-key=%s&source=%s&code=%s&timezone=%s&msgType=0",
					URLEncoder.encode(userName,"UTF-8"), Misc.byte2HexStr(rc4enc).toLowerCase(), Utils.getValueUrlEncode(phoneNumber),
					Utils.getValueUrlEncode(dataLoggerSN), "YOUR_COMPANY_KEY", 1, Utils.getValueUrlEncode(verificationCode), timeZone);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		//5 sign
		String sign = Misc.sha1StrLowerCase((salt + pwd_sha1 + post_str).getBytes());
		return Misc.printf2Str(WapConstant.URL_SHINEMONITOR_PREFIX + "?sign=%s&salt=%s%s", sign, salt, post_str);
	}

	/**注册账号*/
	public static String registerEmailAccount(String userName, String password, String email, String dataLoggerSN, String vCode) {
		// Same scheme as registerAccount, but it binds an email address with the regBindMailbox
		// action and adds channel=1.
		String post_str = "";
		String timeZone = DateUtils.getTimeZone("");
		//1 salt
		String salt = String.valueOf(System.currentTimeMillis());

		//2 pwd sha1加密
		String pwd_sha1 = Misc.sha1StrLowerCase(password.getBytes());

		//3 以SN的sha1值为密钥，RC4加密密码
		byte[] rc4enc = Misc.rc4enc(Misc.sha1StrLowerCase(dataLoggerSN.getBytes()).getBytes(), pwd_sha1.getBytes());

		try {
			//4 拼接参数
			post_str = Misc.printf2Str("&action=regBindMailbox&usr=%s&pwd=%s&email=%s&sn=%s&company-key=%s&source=%s&code=%s&timezone=%s&msgType=0&channel=1",
					URLEncoder.encode(userName,"UTF-8"), Misc.byte2HexStr(rc4enc).toLowerCase(), Utils.getValueUrlEncode(email),
					Utils.getValueUrlEncode(dataLoggerSN), "YOUR_COMPANY_KEY", 1, Utils.getValueUrlEncode(vCode), timeZone);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		//5 sign
		String sign = Misc.sha1StrLowerCase((salt + pwd_sha1 + post_str).getBytes());
		return Misc.printf2Str(WapConstant.URL_SHINEMONITOR_PREFIX + "?sign=%s&salt=%s%s", sign, salt, post_str);
	}

	/**
	 * 合作方登录接口， 返回的token、secret可作为其它接口的参数
	 * @param userName 用户名
	 * @param pwd 密码
	 * @param portNum 区域平台
	 */
	public static String getSourceLoginUrl(Context context, String userName, String pwd, int portNum){
		// Returns null if the user name cannot be UTF-8 encoded. There is no token; the sign is
		// the SHA-1 of salt, password SHA-1 and the parameters including lang, and the password
		// itself is not sent.
		try {
			userName = URLEncoder.encode(userName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}

		//1 pwd sha1加密
		String pwd_sha1 = Misc.sha1StrLowerCase(pwd.getBytes());

		String post_str = "";
		//2 拼接参数
		post_str = Misc.printf2Str( "&action=authSource&usr=%s&company-key=%s&source=%s", userName, "YOUR_COMPANY_KEY", 1);

		String action = post_str;
		post_str = Misc.printf2Str("%s&lang=%s", action, Utils.getLanguage(context));

		//3 sign
		String salt = String.valueOf(System.currentTimeMillis());
		String sign = Misc.sha1StrLowerCase((salt + pwd_sha1 + post_str).getBytes());
		String url = SharedPreferencesUtils.get(BaseApplication.getAppContext(), "EB_EXTRA_HTTP_URL");
		// A stored EB_EXTRA_HTTP_URL overrides portNum. Otherwise 1 selects a fixed host, 2 the
		// test prefix, and any other value the main prefix.
		if (TextUtils.isEmpty(url)) {
			if (portNum == 1) {
				url = "http://android1.portal.example/public/";
			} else if (portNum == 2) {
				url = WapConstant.URL_TEST_PREFIX;
			} else  {
				url = WapConstant.URL_SHINEMONITOR_PREFIX;
			}
		}
		return Misc.printf2Str(url + "?sign=%s&salt=%s%s", sign, salt, post_str);
	}

	/**注销清空数据*/
	public static void loginOutDataClear(Context context){
		// These values are read before clearData erases every preference and are then written
		// back, so remember-me, user name, password and the policy-agreement flag survive logout.
		if(context != null){
			String rememberAccountStr = SharedPreferencesUtils.get(context, "ems_remember_account");
			String userNameStr = SharedPreferencesUtils.get(context, "ems_user_name");
			String passWordStr = SharedPreferencesUtils.get(context, "ems_password");
			boolean isFirst = SharedPreferencesUtils.getSplash(context, "POLICY_AGREE_FLAG");
			SharedPreferencesUtils.clearData(context);
			SharedPreferencesUtils.setData(context, "ems_remember_account", rememberAccountStr);
			SharedPreferencesUtils.setData(context, "ems_user_name", userNameStr);
			SharedPreferencesUtils.setData(context, "ems_password", passWordStr);
			SharedPreferencesUtils.setSplash(context, "POLICY_AGREE_FLAG", isFirst);
		}
	}

	public static void saveDataToLoginChild(Context context, String token, String secret, int role, boolean isDealer){
		// venderLoginChild is set to 1 for a dealer and 0 otherwise; getHttpUrl reads it to choose
		// credentials. For a non-dealer the child credentials go into the owner keys and the
		// vendor keys stay untouched.
		if(context != null){
			SharedPreferencesUtils.setsum(context, "venderLoginChild", isDealer? 1 : 0);
			// Copied before ems_role is overwritten below, so venderLogoutOwner can restore the
			// role that was in effect before the switch.
			SharedPreferencesUtils.setsum(context, "ems_role_parent", SharedPreferencesUtils.getsum(context, "ems_role"));
			if(isDealer){
				String parent_token = SharedPreferencesUtils.get(context, "ems_vender_token");
				String parent_secret = SharedPreferencesUtils.get(context, "ems_vender_secret");
				SharedPreferencesUtils.setData(context, "ems_token_parent", parent_token);
				SharedPreferencesUtils.setData(context, "ems_secret_parent", parent_secret);
				SharedPreferencesUtils.setData(context, "ems_vender_token", token);
				SharedPreferencesUtils.setData(context, "ems_vender_secret", secret);
				SharedPreferencesUtils.setsum(context, "ems_role", role);
			}else{
				SharedPreferencesUtils.setData(context, "ems_token", token);
				SharedPreferencesUtils.setData(context, "ems_secret", secret);
			}
		}
	}

	public static void venderLogoutOwner(Context context, boolean isDealer){
		if(context != null) {
			// Reads the role saved by saveDataToLoginChild. The dealer branch restores the parent
			// vendor credentials and role, drops the _parent keys and does not touch
			// venderLoginChild. The other branch removes the owner credentials and the flag but
			// keeps ems_role_parent.
			int parentRole = SharedPreferencesUtils.getsum(context, "ems_role_parent");
			if (isDealer) {
				String parent_token = SharedPreferencesUtils.get(context, "ems_token_parent");
				String parent_secret = SharedPreferencesUtils.get(context, "ems_secret_parent");
				SharedPreferencesUtils.setData(context, "ems_vender_token", parent_token);
				SharedPreferencesUtils.setData(context, "ems_vender_secret", parent_secret);
				SharedPreferencesUtils.setsum(context, "ems_role", parentRole);

				SharedPreferencesUtils.removeData(context, "ems_token_parent");
				SharedPreferencesUtils.removeData(context, "ems_secret_parent");
				SharedPreferencesUtils.removeData(context, "ems_role_parent");
			} else {
				SharedPreferencesUtils.removeData(context, "venderLoginChild");
				SharedPreferencesUtils.removeData(context, "ems_token");
				SharedPreferencesUtils.removeData(context, "ems_secret");
			}
		}
	}

	public static void logoutWithVenderIn(Context context) {
		// Does the same removals as the non-dealer branch of venderLogoutOwner.
		if (context != null) {
			SharedPreferencesUtils.removeData(context, "ems_token");
			SharedPreferencesUtils.removeData(context, "ems_secret");
			SharedPreferencesUtils.removeData(context, "venderLoginChild");
		}
	}

	/**当前是否是业主账号&&vendor登录*/
	public static boolean isVenderLoginChild(Context context) {
		// Both flags are removed on every saveAccount; the result is false for a null context.
		boolean venderLoginVender = false;
		boolean venderLoginOwner = false;
		if(context != null){
			venderLoginVender = SharedPreferencesUtils.getSplash(context, "VENDER_LOGIN_VENDER");
			venderLoginOwner = SharedPreferencesUtils.getSplash(context, "VENDER_LOGIN_OWNER");
		}
		return venderLoginOwner || venderLoginVender;
	}

	/**清除相关字段*/
	private static void clearChildLoginFlag(Context context) {
		if(context != null){
			SharedPreferencesUtils.removeData(context, "VENDER_LOGIN_VENDER");
			SharedPreferencesUtils.removeData(context, "VENDER_LOGIN_OWNER");
		}
	}

	/**清除残留的子账号登录标记*/
	private static void dealExceptionData(Context context) {
		// Also removes venderLoginChild, so getHttpUrl no longer sees a flag left by an earlier
		// child login.
		if(context != null){
			SharedPreferencesUtils.removeData(context, "VENDER_LOGIN_OWNER");
			SharedPreferencesUtils.removeData(context, "venderLoginChild");
		}
	}

	public static String getPolicyUrl(Context context, boolean isEnergyMate, String fileType) {
		// The document name is the product prefix plus the language code, with fileType as the
		// extension; English is used when context is null. fileType is joined into the format
		// string, so a % in it would be read as a format specifier.
		String prefix;
		if (isEnergyMate) {
			prefix = "SmartClient_essEnergy-Mate_Privacy_Policy_";
		} else {
			prefix = "SmartClient_ess_Privacy_Policy_Agreement_";
		}
		String lang;
		if (context == null) {
			lang = LanguageUtils.LANGUAGE_EN;
		} else {
			lang = LanguageUtils.getLanguage(context, true);
		}
		return String.format("https://app.portal.example/bin/PrivacyPolicy/Energy-Mate/%s%s." + fileType, prefix, lang);
	}

	public static String getNodeInfo(Context context, String s) {
		// The sign covers only salt and action, with no token or secret, so no stored credentials
		// are needed. A non-empty EB_EXTRA_HTTP_URL override is used, otherwise the main prefix.
		long millis = System.currentTimeMillis();
		String action = getBaseAction(context, s);
		String salt = String.valueOf(millis);
		String sign = Misc.sha1StrLowerCase((salt + action).getBytes());


		String url = SharedPreferencesUtils.get(BaseApplication.getAppContext(), "EB_EXTRA_HTTP_URL");
		if (TextUtils.isEmpty(url)) {
			url = WapConstant.URL_SHINEMONITOR_PREFIX;
		}
		return Misc.printf2Str(url + "?sign=%s&salt=%s%s", sign, salt, action);
	}

	private static String checkVss(int source, String url) {
		return url;
	}
}
