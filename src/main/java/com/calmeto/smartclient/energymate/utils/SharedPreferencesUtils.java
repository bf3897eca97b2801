/*
 * Keeps app settings in one named SharedPreferences file through static methods. Each method
 * points the shared handle at the caller's context, builds an editor and commits synchronously.
 * String, boolean and int keys are read and written directly. A list is stored as one Gson JSON
 * string per key and read back element by element. The SavedAccountBean helpers build a
 * newest-first account list of at most ten entries on top of getListData and the two list writers.
 */
package com.calmeto.smartclient.energymate.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calmeto.smartclient.energymate.bean.SavedAccountBean;
import com.calmeto.smartclient.energymate.ui.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SharedPreferences 相应操作的工具类
 */

@SuppressLint("CommitPrefEdits")
public class SharedPreferencesUtils {
	private final static String PREFS_NAME = "com.diwuyuansu.main";
	public final static String TAG = "SharedPreferencesUtils";

	/**
	 * Shared by every method: the static block fills it from the application context, and
	 * setContext swaps it for the caller's context's instance of the same file.
	 */
	private static SharedPreferences preferences;
	private static int MODE = Context.MODE_MULTI_PROCESS;
	static {
		preferences = BaseApplication.getAppContext().getSharedPreferences(PREFS_NAME, MODE);
	}

	public SharedPreferencesUtils(Context context) {
	}

	/**
	 * @desc 存储数据
	 * @call SharedPreferencesUtils.save(this, "key", "value");
	 */
	public static boolean save(Context context, String key, String value) {
		// Returns false without writing when key is null or empty; otherwise returns the result of
		// commit(), which is true only when the write reached storage.
		if(TextUtils.isEmpty(key)) {
			L.e(TAG, "key is empty");
			return false;
		}
		setContext(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	/**
	 * @desc 存储数据
	 * @call SharedPreferencesUtils.save(this, map);
	 */
	public static boolean save(Context context, Map<String, String> map) {
		// Unlike the single-key save, keys are not checked here, and all entries go into one
		// editor so they land in a single commit.
		setContext(context);
		SharedPreferences.Editor editor = preferences.edit();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		return editor.commit();
	}

	/**
	 * @desc	读取key值数据
	 * @call	SharedPreferencesUtils.get(this, "key");
	 * @param context
	 * @param key
	 * @return	将要读取的数据
	 */
	public static String get(Context context, String key) {
		if(TextUtils.isEmpty(key)) {
			L.e(TAG, "key is empty");
			return null;
		}
		setContext(context);

		// A missing key yields an empty string, while an empty key yields null, so callers can see
		// two different "absent" values.
		return preferences.getString(key, "");
	}


	/**
	 * @desc	读取key值数据
	 * @call	SharedPreferencesUtils.getSplash(this, "dynamic_login");
	 * @param context
	 * @param key
	 * @return	将要读取的数据
	 */
	public static boolean getSplash(Context context, String key) {
		setContext(context);

		// Missing keys read as false; the key itself is not checked here.
		return preferences.getBoolean(key, false);
	}

	/**
	 * @desc	存储key值
	 * @call	SharedPreferencesUtils.setSplash(this, "dynamic_login", true);
	 * @param context
	 * @param key
	 */
	public static void setSplash(Context context, String key,boolean value) {
		if(TextUtils.isEmpty(key)) {
			L.e(TAG, "key is empty");
			return;
		}
		setContext(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();

	}


	/**
	 * @desc	保存key值数据
	 * @call	SharedPreferencesUtils.setData(this, "token", value);
	 * @param context
	 * @param key
	 */
	public static void setData(Context context, String key, String value) {
		if(TextUtils.isEmpty(key)) {
			L.e(TAG, "key is empty");
			return;
		}
		setContext(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * @desc 读取key值数据
	 * @call SharedPreferencesUtils.getData(this, "userInfo")
	 * @param context
	 * @param key
	 * @return 将要读取的数据
	 */
	public static String getData(Context context, String key) {
		if(TextUtils.isEmpty(key)) {
			L.e(TAG, "key is empty");
			return null;
		}
		setContext(context);

		return preferences.getString(key, "");
	}


	/**
	 * @desc	保存key值数据
	 * @call	SharedPreferencesUtils.setsum(this, "sum", value);
	 * @param context
	 * @param key
	 */
	public static void setsum(Context context, String key, int value) {
		if(TextUtils.isEmpty(key)) {
			L.e(TAG, "key is empty");
			return;
		}
		setContext(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * @desc 读取key值数据
	 * @call SharedPreferencesUtils.getsum(this, "sum")
	 * @param context
	 * @param key
	 * @return 将要读取的数据
	 */
	public static int getsum(Context context, String key) {
		if(TextUtils.isEmpty(key)) {
			L.e(TAG, "key is empty");
			return -1;
		}
		setContext(context);

		// -1 is both the "not stored" default and the empty-key result, so a stored -1 cannot be
		// told apart from a missing key; SkinManage relies on -1 matching none of its type checks.
		return preferences.getInt(key, -1);
	}

	/**
	 * 清空保存的数据
	 */
	public static void clearData(Context context) {
		setContext(context);
		SharedPreferences.Editor editor = preferences.edit();
		// Removes every key stored in this file in one commit.
		editor.clear();
		editor.commit();
	}

	/**
	 * @desc	存储更多数据
	 * @call	SharedPreferencesUtils.commit(this, map);
	 * @param context
	 * @param map
	 * @return	结果：成功/失败
	 */
	public static boolean commit(Context context, Map<String, String> map) {
		setContext(context);

		SharedPreferences.Editor editor = preferences.edit();
		// Same as save(Context, Map): entries are batched into one commit and keys are not
		// checked.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		return editor.commit();
	}

	/**
	 * @desc	清除选中的数据！
	 * @call	SharedPreferencesUtils.clear(this, list);
	 * @param context
	 * @param list
	 * @return	结果：成功/失败
	 */
	public static boolean clear(Context context, List<String> list) {
		setContext(context);

		SharedPreferences.Editor editor = preferences.edit();
		for (String key : list) {
			editor.remove(key);
		}
		return editor.commit();
	}

	/**
	 * @desc	清除选中的数据！
	 * @call	SharedPreferencesUtils.removeData(this, "editHistory");
	 * @param context
	 @param key
	 */
	public static void removeData(Context context, String key) {
		if(TextUtils.isEmpty(key)) {
			L.e(TAG, "key is empty");
			return;
		}
		setContext(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * @desc	读取key值数据，读取后删除
	 * @call	SharedPreferencesUtils.getWithClear(this, "key");
	 * @param context
	 * @param   key
	 *
	 * @return	将要读取的数据
	 */
	public static String getWithClear(Context context, String key) {
		if(TextUtils.isEmpty(key)) {
			L.e(TAG, "key is empty");
			return null;
		}
		setContext(context);
		// The read comes before the removal so the value survives it; a missing key returns "" and
		// still runs a remove commit that changes nothing.
		String data  = preferences.getString(key, "");
		removeData(context ,key);
		return data;
	}


	public static <T> void setListData(Context context, String key, List<T> datalist) {
		// Null or empty-key calls and empty lists are skipped, so this overload never stores "[]"
		// and leaves any earlier value in place; setListDataNew is the variant that writes an
		// empty list.
		if (TextUtils.isEmpty(key) || datalist == null || datalist.size() <= 0) {
			return;
		}
		setContext(context);
		SharedPreferences.Editor editor = preferences.edit();
		Gson gson = new Gson();
		String strJson = null;
		try {
			// Gson turns the whole list into one JSON array string, so two accounts become
			// "[{...},{...}]" under a single key.
			strJson = gson.toJson(datalist);
		} catch (Exception e) {
			e.printStackTrace();
			L.e(TAG, "setListData: save List failed");
			return;
		}
		editor.putString(key, strJson);
		editor.commit();
	}

	public static <T> void setListDataNew(Context context, String key, List<T> datalist) {
		// Same as setListData without the guard, so an empty list is written as "[]", which
		// getListData later reads as an empty list rather than null.
		setContext(context);
		SharedPreferences.Editor editor = preferences.edit();
		Gson gson = new Gson();
		String strJson = null;
		try {
			strJson = gson.toJson(datalist);
		} catch (Exception e) {
			e.printStackTrace();
			L.e(TAG, "setListData: save List failed");
			return;
		}
		editor.putString(key, strJson);
		editor.commit();
	}

	/**
	 * Three outcomes: an empty key returns an empty list, a missing or empty stored string returns
	 * null, and otherwise each array element is decoded into clazz.
	 */
	public static <T> List<T> getListData(Context context, String key, Class<T> clazz) {
		List<T> datalist = new ArrayList<T>();
		if (TextUtils.isEmpty(key)) {
			return datalist;
		}
		setContext(context);
		String strJson = preferences.getString(key, null);
		if (null == strJson || strJson.length() <= 0) {
			return null;
		}
		Gson gson = new Gson();
		try {
			// Elements are decoded one by one with the caller's Class because Gson cannot recover
			// T from a generic List at runtime.
			JsonArray array = new JsonParser().parse(strJson).getAsJsonArray();
			for (final JsonElement elem : array) {
				datalist.add(gson.fromJson(elem, clazz));
			}
		} catch (JsonSyntaxException e) {
			// On a JsonSyntaxException the error is printed and the elements decoded before it are
			// still returned.
			e.printStackTrace();
		}
		return datalist;
	}

	/**
	 * A null context keeps whichever handle was set last.
	 */
	private static void setContext(Context context) {
		if (context != null) {
			preferences = context.getSharedPreferences(PREFS_NAME, MODE);
		}
	}

	//------------------------------下面是方法的重载-----------------

	/**
	 * @desc	清除多个选中的数据！
	 * @call	SharedPreferencesUtils.removeData(this, list);
	 * @param context
	 * @param   key
	 *
	 */
	public static void removeData(Context context, List<String> key) {

		// Only a null or empty key list is rejected; the keys inside it are not checked.
		if(key==null || key.size() <=0) {
			L.e(TAG, "removeData =>  context is null or key is empty");
			return;
		}
		setContext(context);
		SharedPreferences.Editor editor = preferences.edit();
		for(String string : key){
			editor.remove(string);
		}
		editor.commit();
	}

	/**
	 * @desc 存储数据（可批量）
	 * @call SharedPreferencesUtils.setData(this, map)
	 * @param context
	 * @param dataMap
	 */
	public static void setData(Context context, Map<String, Object> dataMap) {
		if(dataMap==null || dataMap.size() <=0) {
			L.e(TAG, "setData =>  context is null or key is empty");
			return;
		}
		setContext(context);
		SharedPreferences.Editor editor = preferences.edit();
		// The value's runtime type picks the typed put; values of any other type, including null
		// and Double, are skipped without a log.
		for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
			Object data = entry.getValue();
			String key = entry.getKey();
			if (data instanceof String) {
				editor.putString(key, (String) data);
			} else if (data instanceof Boolean) {
				editor.putBoolean(key, (Boolean) data);
			} else if (data instanceof Integer) {
				editor.putInt(key, (Integer) data);
			} else if (data instanceof Long) {
				editor.putLong(key, (Long) data);
			} else if (data instanceof Float) {
				editor.putFloat(key, (Float) data);
			}
		}
		editor.commit();
	}

	/**
	 * @desc 更新 本地共享中的数据==>list
	 * @call SharedPreferencesUtils.removeListItem(this, key, accountName);
	 * @param key
	 */
	public static void removeListItem(Context context, String key,String accountName) {
		if (TextUtils.isEmpty(key)||TextUtils.isEmpty(accountName)) {
			return;
		}
		// A missing list comes back null and nothing is written; an existing list loses at most
		// the first entry whose account name matches.
		List<SavedAccountBean> list = getListData(context, key, SavedAccountBean.class);
		if (list != null) {
			for (SavedAccountBean saved : list) {
				if(accountName.equals(saved.getAccountName())){
					// Removing inside the for-each works only because the loop exits right after;
					// going on would throw ConcurrentModificationException.
					list.remove(saved);
					break;
				}
			}
			// Written with setListDataNew so that removing the last account stores "[]" instead of
			// leaving the old list in place.
			setListDataNew(context, key, list);
		}
		return;
	}


	/**
	 * @desc 保存更新后的account
	 * @call SharedPreferencesUtils.setListData(this, key, savedAccountBean);
	 * @param key
	 */
	public static void setListData(Context context, String key, SavedAccountBean accountBean) {
		// Needs a non-empty key, account name and password; otherwise nothing is stored.
		if (TextUtils.isEmpty(key)||accountBean==null||TextUtils.isEmpty(accountBean.getAccountName())||TextUtils.isEmpty(accountBean.getAccountPwd())) {
			return;
		}
		List<SavedAccountBean> datalist = getListData(context, key, SavedAccountBean.class);
		// No stored list yet, so a new one is started with just this account; this call resolves
		// to the generic List overload, not to this method.
		if(datalist==null){
			List<SavedAccountBean> accounts = new ArrayList<>();
			accounts.add(accountBean);
			setListData(context,key,accounts);
			return;
		}
		boolean hasSame = false;
		// The same name and password mark a duplicate and leave the list as it is; the same name
		// with a new password removes the old entry so it can be added again at the front.
		// Example: with [A/p1, B/p2] stored, saving B/p3 gives [B/p3, A/p1], while saving A/p1
		// writes nothing.
		for (SavedAccountBean saved : datalist) {
			if(accountBean.getAccountName().equals(saved.getAccountName())){
				if(accountBean.getAccountPwd().equals(saved.getAccountPwd())){
					hasSame = true;
				}else {
					datalist.remove(saved);
					break;
				}
			}
		}
		if(!hasSame){
			addDataAndShift(datalist,accountBean);
			// Resolves to the generic overload; datalist is never empty here because it has just
			// gained an entry.
			setListData(context,key,datalist);
		}
		return;
	}

	/**
	 * Puts the account at index 0 and, when that makes 11 entries, drops the last one, so a full
	 * list of 10 stays at 10 and loses its oldest entry.
	 */
	public static void addDataAndShift(List<SavedAccountBean> datalist,SavedAccountBean accountBean){
		datalist.add(0, accountBean);
		if (datalist.size() == 11) {datalist.remove(datalist.size() - 1);}
	}
}
