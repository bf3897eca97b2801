/*
 * Wraps the Android WifiManager to switch the radio on and off, list nearby networks and join one.
 * getWiFiScanResult turns scan results into maps keyed "SSID", "SEC", "FREQ" and "LEVEL". It keeps
 * only 2.4 GHz networks that pass a name filter chosen by the start source, and the "SEC" text
 * comes from parseSecurity. connectEnhanced and Connect take such a map plus a password and turn
 * "SEC" into a code through getSecurityId. They then build a WifiConfiguration, replace any saved
 * network with the same SSID, and enable, save and reconnect. The scan list and the empty-scan
 * flag are instance state reused across calls.
 */
package com.calmeto.wificonfig.Link.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import misc.Net;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//网络连接管理类
public class WiFiAdmin {
    private static final String TAG = "WiFiAdmin";
    /**
     * Null when the system service is missing; getIpAddress is the only method that checks for
     * this, so every other method assumes a working manager.
     */
    private WifiManager mWifiManager;
    /**
     * Cached connection info, read once in the constructor and refreshed only by getCurrentInfo.
     */
    private WifiInfo mWifiInfo;
    /**
     * Reused by every getWiFiScanResult call: it is cleared and refilled in place and the same
     * object is returned, so a caller holding an earlier result sees it change on the next scan.
     */
    List<HashMap<String, String>> mWiFiInfoList = new ArrayList<HashMap<String, String>>();
    /**
     * Compared against "WIFI" and "ROUTER" in getWiFiScanResult to pick the SSID filter; any other
     * value keeps every name, and null makes the scan throw on equals.
     */
    private String mStartSource; //启动的来源
    /**
     * Matches an SSID whose first character is one of W, X, B, I, R or Q.
     */
    private static final String regEx = "^(W|X|B|I|R|Q)";
    /**
     * Set true when getScanResults returns null and false when a finished scan keeps no network;
     * in other cases it keeps its previous value.
     */
    private boolean isNoWifiList;

    public WiFiAdmin(Context context, String startSource) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager != null) {
            mWifiInfo = mWifiManager.getConnectionInfo();
        }
        this.mStartSource = startSource;
    }

    /*打开WiFi*/
    public void openNetCard() {
        // setWifiEnabled only requests the change, so checkNetCardState may still report false
        // right after this returns.
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    /*关闭WiFi*/
    public void closeNetCard() {
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
    }

    /*检查当前的网络状态，打开还是关闭*/
    public boolean checkNetCardState() {
        // Only WIFI_STATE_ENABLED counts; enabling, disabling, disabled and unknown all give
        // false, which makes both connect methods return early.
        if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            return true;
        }
        return false;
    }

    /**
     * Returns the DHCP server address as the packed int held by DhcpInfo, not as a dotted string.
     */
    public int getServerIpAddress() {
        return mWifiManager.getDhcpInfo().serverAddress;
    }

    /**
     * Strips the double quotes Android puts around text SSIDs: "\"Home\"" becomes "Home", an
     * unquoted name is returned as is, and null or any text containing "unknown ssid" gives an
     * empty string.
     */
    public String trimSSIDQuato(String rawSSID) {
        String ssid = "";
        if (rawSSID != null) {
            if (rawSSID.contains("unknown ssid")) {
                return "";
            }
            if (rawSSID.startsWith("\"") && rawSSID.endsWith("\"")) {
                ssid = rawSSID.substring(1, rawSSID.length() - 1);
            } else {
                ssid = rawSSID;
            }
        }
        return ssid;
    }

    /**
     * Checks WPA-PSK before EAP/802.1X and falls back to WEP only when the first WEP key is set,
     * so a config allowing both PSK and EAP reports 2; the codes use the same numbering as
     * getSecurityId.
     */
    public int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return 2;//WPA security
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return 3;//WPA_EAP or IEEE8021X
        }
        return (config.wepKeys[0] != null) ? 1 : 0; //1 WEP, 0 OPEN
    }

    /**
     * Same decision order as getSecurity, returning a label instead of the numeric code.
     */
    public String getSecurityStr(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return "PSK";
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return "EAP";
        }
        return (config.wepKeys[0] != null) ? "WEP" : "NONE";
    }

    /**
     * Precondition: the map must hold "SEC", since getSecurityId calls contains on it without a
     * null check.
     */
    public boolean connectEnhanced(HashMap<String, String> itemClicked, String password) {
        if (itemClicked == null) {
            return false;
        }
        if (itemClicked.isEmpty()) {
            return false;
        }
        if (!this.checkNetCardState()) //检测wifi连接状态
        {
            return false;
        }
        String ssid = itemClicked.get("SSID");
        String sec = itemClicked.get("SEC");
        Log.e(TAG, "sec = " + sec);
        /*初始化wifi配置文件对象*/
        WifiConfiguration config = new WifiConfiguration();
        // Android expects a text SSID wrapped in double quotes; the same quoted form is used below
        // to find saved networks with this name.
        config.SSID = "\"" + ssid + "\"";/*wifi配置文件的SSID配置*/
        /*对每个连接状态进行判断*/
        switch (getSecurityId(sec)) {
            case 0://NONE
                // Open network
                //配置wifi配置文件中的连接相关的内容
                /*wifi配置文件中的wep配置*/
                config.wepKeys[0] = "";

                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;

            case 1://WEP
                // WEP network
                /*wifi配置文件的常量NONE设置为0*/
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                /*最后两个参数设置成：WifiConfiguration.AuthAlgorithm.OPEN 和 WifiConfiguration.AuthAlgorithm.SHARED 。一个是开放式验证，一个是共享式验证。常量OPEN设置为0，常量SHARED设置为1*/
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                // Wrapping the password in quotes marks it as a text key rather than hex digits.
                config.wepKeys[0] = "\"" + password + "\"";/*wep密钥为用户输入的密码*/
                break;

            case 2://PSK/WPA
                // WPA Network
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                // With scan labels, "WPA2PSK_AES" selects RSN and "WPAPSK_TKIP" selects WPA; a
                // "SEC" with PSK but no "WPA" sets no protocol at all.
                if (sec.contains("WPA2") && sec.contains("PSK"))//WPA2
                {
                    config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                } else if (sec.contains("WPA") && sec.contains("PSK")) {
                    config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                }
                // Both CCMP and TKIP are allowed for pairwise and group ciphers, so the config
                // does not depend on which cipher the scan reported.
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                break;

            case 3://EAP
                // WPA/802.1x netework
                /*常量EAP设置为2*/
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                /*常量IEEE8021X设置为3*/
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                config.preSharedKey = "\"" + password + "\"";
                break;

            default:
                return false;
        }
        // Every saved network with the same quoted SSID is removed first, so the new password and
        // security settings are the ones used.
        List<WifiConfiguration> conList = mWifiManager.getConfiguredNetworks();
        WifiConfiguration needToBeRemovedWifiConfig = null;
        Log.e(TAG, "new config id=" + config.networkId);
        for (WifiConfiguration originWifiConfig : conList) {
            if (("\"" + ssid + "\"").equals(originWifiConfig.SSID)) {
                boolean isb = mWifiManager.removeNetwork(originWifiConfig.networkId);
                if (!isb) {
                    Log.e(TAG, String.format("exist wifi config remove failed,config id=%d", originWifiConfig.networkId));
                    // If several removals fail, only the last failed entry is remembered.
                    needToBeRemovedWifiConfig = originWifiConfig;
                } else {
                    Log.e(TAG, "exit wifi config remove success");
                }
            }
        }
        int networkId = mWifiManager.addNetwork(config);

        if (networkId == -1) {
            Log.e(TAG, String.format("ssid=%s,psw=%s...add new Network fialed!SDK_INT=%d", ssid, "******", Build.VERSION.SDK_INT));
            // Falls back to the saved entry that could not be removed: if addNetwork returns -1
            // and removing id 5 failed, id 5 is enabled instead, with its old settings.
            networkId = needToBeRemovedWifiConfig == null ? -1 : needToBeRemovedWifiConfig.networkId;
        } else {
            Log.e(TAG, String.format("ssid=%s,psw=%s...add new Network success!SDK_INT=%d", ssid, "******", Build.VERSION.SDK_INT));
        }

        if (networkId == -1) {
            Log.e(TAG, String.format("ssid=%s,psw=%s...exist Network id value = -1 !!!SDK_INT=%d", ssid, "******", Build.VERSION.SDK_INT));
            return false;
        }
        // API 17 and above first try a hidden connect method found by reflection.
        if (Build.VERSION.SDK_INT >= 17) { //写的是API LEVEL,17对应Android 4.2
            Log.e(TAG, String.format("ssid=%s,psw=%s...connectWifiByReflectMethod Android %d : %s", ssid, "******", Build.VERSION.SDK_INT, "connect"));
            Method methodConnect = null;
            Method[] methods = mWifiManager.getClass().getDeclaredMethods();
            // Scans WifiManager's declared methods for a "connect" whose first parameter is an
            // int; if several match, the last one found wins.
            for (Method method : methods) {
                if ("connect".equalsIgnoreCase(method.getName())) {
                    Class<?>[] paramsTypes = method.getParameterTypes();
                    if (paramsTypes != null && paramsTypes.length > 0 && "int".equalsIgnoreCase(paramsTypes[0].getName())) {
                        methodConnect = method;
                    }
                }
            }
            // On API 29 and up the reflective call is skipped even when the method exists; the
            // null is passed as the method's second argument.
            if (Build.VERSION.SDK_INT < 29 && methodConnect != null) {
                try {
                    methodConnect.invoke(mWifiManager, networkId, null);
                } catch (Exception e) {
                    Log.e(TAG, String.format("error ssid=%s,psw=%s...connectWifiByReflectMethod Android %d : %s", ssid, "******", Build.VERSION.SDK_INT, "connect"), e);
                    // A failed reflective call falls back to enableNetwork with disableOthers set,
                    // and only that failure aborts.
                    if (!mWifiManager.enableNetwork(networkId, true)) {
                        return false;
                    }
                }
            } else {
                Log.e(TAG, String.format("ssid=%s,psw=%s...%s,so use normal connect Android %d : %s", methodConnect == null ? "reflect method connect is null" : "the android version is 29", ssid, "******", Build.VERSION.SDK_INT, "enableNetwork"));
                if (!mWifiManager.enableNetwork(networkId, true)) {
                    return false;
                }
            }
        } else {
            // API 16 goes straight to enableNetwork, API 14 and 15 try a hidden
            // connectNetwork(int) first, and anything below 14 uses enableNetwork.
            if (Build.VERSION.SDK_INT == 16) {
                Log.e(TAG, String.format("ssid=%s,psw=%s...normal connect Android %d : %s", ssid, "******", Build.VERSION.SDK_INT, "enableNetwork"));
                if (!mWifiManager.enableNetwork(networkId, true)) {
                    return false;
                }
            } else if (Build.VERSION.SDK_INT < 16 && Build.VERSION.SDK_INT >= 14) {
                Log.e(TAG, String.format("ssid=%s,psw=%s...connectWifiByReflectMethod Android %d : %s", ssid, sec, Build.VERSION.SDK_INT, "connectNetwork"));
                Method methodConnect = null;
                Method[] methods = mWifiManager.getClass().getDeclaredMethods();
                for (Method method : methods) {
                    if ("connectNetwork".equalsIgnoreCase(method.getName())) {
                        Class<?>[] paramsTypes = method.getParameterTypes();
                        if (paramsTypes != null && (paramsTypes.length > 0 && "int".equalsIgnoreCase(paramsTypes[0].getName()))) {
                            methodConnect = method;
                        }
                    }
                }

                if (methodConnect != null) {
                    try {
                        methodConnect.invoke(mWifiManager, networkId);
                    } catch (Exception e) {
                        Log.e(TAG, String.format("error ssid=%s,psw=%s...connectWifiByReflectMethod Android %d : %s", ssid, "******", Build.VERSION.SDK_INT, "connectNetwork"), e);
                        if (!mWifiManager.enableNetwork(networkId, true)) {
                            return false;
                        }
                    }
                } else {
                    Log.e(TAG, String.format("ssid=%s,psw=%s...reflect method connectNetwork is null,so use normal connect Android %d : %s", ssid, "******", Build.VERSION.SDK_INT, "enableNetwork"));
                    if (!mWifiManager.enableNetwork(networkId, true)) {
                        return false;
                    }
                }
            } else {
                Log.e(TAG, String.format("ssid=%s,psw=%s...normal connect Android %d : %s", ssid, "******", Build.VERSION.SDK_INT, "enableNetwork"));
                if (!mWifiManager.enableNetwork(networkId, true)) {
                    return false;
                }
            }

        }

        // Reached only after the network was enabled or reflectively connected; the result is what
        // reconnect reports, not whether the join later succeeds.
        mWifiManager.saveConfiguration();
        return mWifiManager.reconnect();
    }

    public List<HashMap<String, String>> getWiFiScanResult() {
        // Allowed SSID lengths for the "WIFI" source; Arrays.binarySearch needs sorted arrays,
        // hence the sort calls.
        int source_lens[] = {6, 9, 14};
        // frequency / 100 must equal 24, that is 2400 to 2499 MHz: 2437 gives 24 and is kept, 5180
        // gives 51 and is dropped.
        int freq_values[] = {24};

        Arrays.sort(source_lens);
        Arrays.sort(freq_values);

        mWiFiInfoList.clear();
        // If startScan is refused, the list comes back empty and isNoWifiList is left unchanged;
        // getScanResults returns what the system already holds, which may come from an earlier
        // scan.
        if (mWifiManager.startScan()) {
            List<ScanResult> scanResults = mWifiManager.getScanResults();
            if (scanResults == null) //fix ths npe.
            {
                isNoWifiList = true;
                return mWiFiInfoList;
            }
            for (int i = 0; i < scanResults.size(); ++i) {
                ScanResult scanresult = scanResults.get(i);
                String SSID = scanresult.SSID;
                final String cap = scanresult.capabilities;
                String freq = Integer.toString(scanresult.frequency);
                String level = Integer.toString(scanresult.level);

                //排除非指定的wifi
                Pattern pattern = Pattern.compile(regEx, Pattern.MULTILINE);
                Matcher matcher = pattern.matcher(SSID);
                boolean isMatch = matcher.find();
                // For "WIFI" a network is kept only when its SSID is 6, 9 or 14 characters long
                // and starts with a listed letter, so "W12345" is kept and "Home12" is not; for
                // "ROUTER" names starting with those letters are dropped instead.
                boolean isIgnore = mStartSource.equals("WIFI") ? !(Arrays.binarySearch(source_lens, SSID.length()) >= 0 && isMatch)
                        : mStartSource.equals("ROUTER") ? isMatch : false;
                if (isIgnore) continue;

                if (Arrays.binarySearch(freq_values, Integer.parseInt(freq) / 100)
                        < 0) continue;

                // Capabilities naming no recognised scheme give an empty string, which
                // getSecurityId later treats as open.
                String sec = parseSecurity(cap).toString();

                // Built from the MHz value: 2437 becomes 2437 / 1000 = 2, then ".", then 2437 %
                // 1000 = 437, giving "2.437GHz".
                freq = Integer.parseInt(freq) / 1000 + "." + Integer.parseInt(freq) % 1000 + "GHz";

                // Maps the RSSI in dBm to a bar count from 0 to 4.
                level = Integer.toString(WifiManager.calculateSignalLevel(Integer.parseInt(level), 5));

                HashMap<String, String> element = new HashMap<String, String>();

                element.put("SSID", SSID);
                element.put("SEC", sec);

                element.put("FREQ", freq);
                element.put("LEVEL", level);

                mWiFiInfoList.add(element);
            }
        } else {
            return mWiFiInfoList;
        }
        // Reached only when a scan ran; a filtered list with no entries clears the flag.
        if (mWiFiInfoList.size() <= 0) {
            isNoWifiList = false;
            L.e(TAG, "getWiFiScanResult >> scan completed, no wifi is required");
        }
        return mWiFiInfoList;
    }

    /**
     * Simpler variant of connectEnhanced: it ignores removal results, sets no cipher lists for PSK
     * and always joins through enableNetwork.
     */
    public boolean Connect(HashMap<String, String> itemClicked, String password) {
        if (itemClicked == null) {
            return false;
        }

        if (itemClicked.isEmpty())
            return false;

        if (!this.checkNetCardState()) //检测wifi连接状态
        {
            return false;
        }

        String ssid = itemClicked.get("SSID");
        String sec = itemClicked.get("SEC");

        /*初始化wifi配置文件对象*/
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";/*wifi配置文件的SSID配置*/

        /*对每个连接状态进行判断*/
        switch (getSecurityId(sec)) {
            case 0://NONE
                // Open network
                //配置wifi配置文件中的连接相关的内容
                /*wifi配置文件中的wep配置*/
                config.wepKeys[0] = "";

                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;

            case 1://WEP
                // WEP network
                /*wifi配置文件的常量NONE设置为0*/
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                /*最后两个参数设置成：WifiConfiguration.AuthAlgorithm.OPEN 和 WifiConfiguration.AuthAlgorithm.SHARED 。
                 * 一个是开放式验证，一个是共享式验证。
                 * 常量OPEN设置为0，
                 * 常量SHARED设置为1
                 * */
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                config.wepKeys[0] = "\"" + password + "\"";/*wep密钥为用户输入的密码*/
                break;

            case 2://PSK/WPA
                // WPA Network
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                if (sec.contains("WPA2") && sec.contains("PSK"))//WPA2
                {
                    config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                } else if (sec.contains("WPA") && sec.contains("PSK")) {
                    config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                }
                break;

            case 3://EAP
                // WPA/802.1x netework
                /*常量EAP设置为2*/
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                /*常量IEEE8021X设置为3*/
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                config.preSharedKey = "\"" + password + "\"";
                break;

            default:
                return false;
        }
        // Removal results are ignored here, so a saved entry that cannot be deleted stays beside
        // the new one.
        List<WifiConfiguration> conList = mWifiManager.getConfiguredNetworks();
        for (WifiConfiguration conn : conList) {
            if (conn.SSID.equals("\"" + ssid + "\"")) {
                mWifiManager.removeNetwork(conn.networkId);
            }
        }
        int networkId = mWifiManager.addNetwork(config);
        if (networkId == -1) {
            return false;
        }
        /*enableNetwork方法效果是启动networkId，并且true下启用后其他不就启用，对于非特定网络。*/
        if (!mWifiManager.enableNetwork(networkId, true)) {
            return false;
        }
        mWifiManager.saveConfiguration();
        return mWifiManager.reconnect();
    }

    /**
     * Refreshes the cached mWifiInfo as well as returning it.
     */
    public WifiInfo getCurrentInfo() {
        mWifiInfo = mWifiManager.getConnectionInfo();
        return mWifiInfo;
    }

    /*对扫描结果中的安全项进行处理*/
    private StringBuffer parseSecurity(String cap) {
        // A fresh buffer is returned, empty for null or empty capabilities.
        StringBuffer result = new StringBuffer("");
        result.delete(0, result.length());

        if (cap == null) {
            return result;
        } else if (cap.length() == 0) {
            return result;
        }
        // Turns "[WPA-PSK-CCMP][WPA2-PSK-CCMP+TKIP][ESS]" into
        // "WPA-PSK-CCMP;WPA2-PSK-CCMP+TKIP;ESS" so it can be split on ';'.
        cap = cap.replace("][", ";");
        cap = cap.replace("[", "");
        cap = cap.replace("]", "");

        if (cap.contains("WEP")) {
            result.append("WEP").append(" / ");
        }

        String[] cap_array = cap.split(";");

        int maxWPA2CCMPIndex = -1;

        int maxWPACCMPIndex = -1;

        // Records the last WPA2-PSK entry and the last WPA-only PSK entry; the else-if stops a
        // WPA2 entry from also counting as WPA, since "WPA2" contains "WPA".
        for (int i = 0; i < cap_array.length; ++i) {

            if (cap_array[i].contains("WPA2") && cap_array[i].contains("PSK")) {
                maxWPA2CCMPIndex = i;
            } else if (cap_array[i].contains("WPA") && cap_array[i].contains("PSK")) {
                maxWPACCMPIndex = i;
            }
        }

        // WPA2 wins over WPA and CCMP over TKIP, so the example above yields "WPA2PSK_AES"; an
        // entry naming neither cipher adds nothing.
        if (maxWPA2CCMPIndex != -1) {
            if (cap_array[maxWPA2CCMPIndex].contains("CCMP")) {
                result.append("WPA2PSK_AES").append(" / ");
            } else if (cap_array[maxWPA2CCMPIndex].contains("TKIP")) {
                result.append("WPA2PSK_TKIP").append(" / ");
            }
        } else if (maxWPACCMPIndex != -1) {
            if (cap_array[maxWPACCMPIndex].contains("CCMP")) {
                result.append("WPAPSK_AES").append(" / ");
            } else if (cap_array[maxWPACCMPIndex].contains("TKIP")) {
                result.append("WPAPSK_TKIP").append(" / ");
            }
        }

        // Drops the trailing " / " separator, so "WEP / " becomes "WEP" and "WEP / WPA2PSK_AES / "
        // becomes "WEP / WPA2PSK_AES".
        if (result.length() > 3) {
            result.delete(result.length() - 3, result.length());
        }
        return result;
    }

    /**
     * Order matters: WEP beats PSK, PSK beats EAP, and anything else, including an empty string,
     * is treated as open (0).
     */
    private int getSecurityId(String sec) {
        if (sec.contains("WEP")) {
            return 1;
        }
        if (sec.contains("PSK")) {
            return 2;
        }
        if (sec.contains("EAP")) {
            return 3;
        }
        return 0;
    }

    //获得wifi信号过滤器
    public static IntentFilter getWifiIntentFilter(){
        // Static, so it needs no instance; receivers registered with it get connection state
        // changes and Wi-Fi radio state changes.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        return intentFilter;
    }


    //获取wifi的ip地址
    public String getIpAddress() {
        // Returns null when the manager is missing, Wi-Fi is off or reading the connection info
        // throws.
        if (mWifiManager == null) return null;
        if (mWifiManager.isWifiEnabled()) {
            int ipAddress = 0;
            try {
                WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
                ipAddress = wifiInfo.getIpAddress();

                /**
                 * IP地址逆序后即是真实的IP地址
                 */
                return Net.ip2StrReverseOrder(ipAddress);
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 扫描WIFI列表是否为空
     */
    public boolean isNoWifiList(){
        // Reflects the last getWiFiScanResult call that set the flag; it is false until a scan
        // first sets it.
        return isNoWifiList;
    }
}
