/*
 * Drives a device script through JavaJSTool: loadLoadConfig loads it and sets its language,
 * loopReadCMDs turns the script's list of polling commands into byte arrays, putDeviceData hands
 * each command with its reply back to the script as hex, and the group methods fetch group
 * descriptions as strings. The script must be loaded first; before that every script call yields
 * an empty string, which loopReadCMDs reports as null.
 */
package com.calmeto.ebdataloggerlib.core.datatool;

import com.calmeto.ebdataloggerlib.core.socket.YHDataConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceAnalysisTool {
    private JavaJSTool jsTool = new JavaJSTool();

    public DeviceAnalysisTool() {

    }

    public void loadLoadConfig(String configString, final String lang, final JavaJSTool.JavaJSToolLoadJSCallBack callBack) {

        jsTool.loadJS(configString, new JavaJSTool.JavaJSToolLoadJSCallBack() {
            @Override
            public void finished(boolean result) {
                String langString = lang;
                // An empty language falls back to en_US before setLang is called, and the caller's
                // callback runs after it.
                if (langString.length() == 0) {
                    langString = "en_US";
                }
                jsTool.runFun("setLang", new String[]{langString}, null);
                if (callBack != null) {
                    callBack.finished(result);
                }
            }
        });
    }

    public void loopReadCMDs(final LoopCMDCallBack callBack) {
        jsTool.runFun("loopReadCMDs", new JavaJSTool.JavaJSToolCallBack() {
            @Override
            public void finished(String result) {
                try {
                    List<byte[]> list = new ArrayList<>();
                    // Expects a JSON array of objects, each holding a hex string under cmd; an
                    // empty array yields an empty list.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String cmdString = object.getString("cmd");
                        list.add(YHDataConverter.hexStringTobytes(cmdString));
                    }

                    if (callBack != null) {
                        callBack.finished(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.finished(null);
                    }
                }
            }
        });
    }

    public void putDeviceData(byte[] cmd, byte[] data) {
        String cmdHex = YHDataConverter.bytesToHexString(cmd, false);
        String dataHex = YHDataConverter.bytesToHexString(data, false);
        jsTool.runFun("updateDeviceData", new String[]{cmdHex, dataHex}, null);
    }

    public void groupsWithType(String type, final GroupsCallBack callBack) {
        jsTool.runFun("getGroups", new String[]{type}, new JavaJSTool.JavaJSToolCallBack() {
            @Override
            public void finished(String result) {
                if (callBack != null) {
                    // A null result is turned into an empty string, so callers see the same value
                    // for no result as for a failed script call.
                    if (result == null) {
                        result = "";
                    }
                    callBack.finished(result);
                }
            }
        });
    }

    public void groupWithId(String suitId, final GroupsCallBack callBack) {
        jsTool.runFun("getGroupForId", new String[]{suitId}, new JavaJSTool.JavaJSToolCallBack() {
            @Override
            public void finished(String result) {
                if (callBack != null) {
                    if (result == null) {
                        result = "";
                    }
                    callBack.finished(result);
                }
            }
        });
    }

    public interface LoopCMDCallBack {
        public void finished(List<byte[]> cmds);
    }
    public interface GroupsCallBack {
        public void finished(String result);
    }
}
