/*
 * Drives a configuration script through JavaJSTool: loadLoadConfig loads the script and sets its
 * language, putParameterData feeds raw parameter bytes in as hex, and the list methods ask the
 * script for parameter and control lists. loadLoadConfig must succeed first, since until a script
 * is loaded every query delivers an empty string.
 */
package com.calmeto.ebdataloggerlib.core.datatool;

import com.calmeto.ebdataloggerlib.core.socket.YHDataConverter;

public class DataloggerAnalysisTool {
    private JavaJSTool jsTool = new JavaJSTool();

    public DataloggerAnalysisTool() {

    }

    public void loadLoadConfig(String configString, final String lang, final JavaJSTool.JavaJSToolLoadJSCallBack callBack) {

        jsTool.loadJS(configString, new JavaJSTool.JavaJSToolLoadJSCallBack() {
            @Override
            public void finished(boolean result) {
                String langString = lang;
                // An empty language falls back to en_US; setLang runs even when loading failed,
                // and the caller learns the load result only afterwards.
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

    public void putParameterData(byte[] data) {
        // Null or empty data is skipped so the script never receives an empty hex string.
        if (data == null || data.length == 0) {
            return;
        }
        String hexStr = YHDataConverter.bytesToHexString(data, false);
        jsTool.runFun("updataParameter", new String[]{hexStr}, null);
    }
    public void allParameters(JavaJSTool.JavaJSToolCallBack callBack){
        jsTool.runFun("allParameters", callBack);
    }
    public void parameterShowList(JavaJSTool.JavaJSToolCallBack callBack){
        jsTool.runFun("parameterShowList", callBack);
    }
    public void parameterControlList(JavaJSTool.JavaJSToolCallBack callBack){
        jsTool.runFun("allControls", callBack);
    }

    public void parameterNumbers(final YHCallBack callBack){
        jsTool.runFun("parameterNumbers", new JavaJSTool.JavaJSToolCallBack() {
            @Override
            public void finished(String result) {
                if (callBack != null) {
                    callBack.finish(result);
                }
            }
        });
    }


    public interface YHCallBack {
        public void finish(String result);
    }
}
