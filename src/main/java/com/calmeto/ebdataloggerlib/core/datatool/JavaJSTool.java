/*
 * Runs JavaScript through the Rhino engine on a dedicated worker thread and reports results on a
 * second thread. loadJS creates the engine context and evaluates the script, storing the context
 * and global scope in fields that runFun later reads to call a named global function with string
 * arguments. runFun needs a successful loadJS first; until then, and whenever lookup or the call
 * fails, it delivers an empty string.
 */
package com.calmeto.ebdataloggerlib.core.datatool;

import com.calmeto.ebdataloggerlib.core.tool.YHThread;

import org.json.JSONArray;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class JavaJSTool {

    /**
     * All engine work goes through jsThead, and results are handed to callBackThead so caller code
     * does not run on the engine thread.
     */
    private YHThread jsThead = new YHThread("js_running_thread");
    private YHThread callBackThead = new YHThread("js_run_callback_thread");

    private Context rhino;
    private Scriptable scope;

    public JavaJSTool() {

    }

    public void loadJS(final String jsString, final JavaJSToolLoadJSCallBack callBack) {
        jsThead.runOnThread(new YHThread.YHThreadRunable() {
            @Override
            public void run() {
                // Optimization level -1 makes Rhino interpret scripts instead of compiling them to
                // JVM bytecode, which Android cannot load.
                Context rhino = Context.enter();
                rhino.setOptimizationLevel(-1);

                JavaJSTool.this.rhino = rhino;
                boolean success = true;
                try {
                    ScriptableObject scope = rhino.initStandardObjects();
                    rhino.evaluateString(scope, jsString, null, 1, null);

                    // The scope is stored only after evaluation succeeds, so a script that throws
                    // leaves the earlier scope, or none, in place.
                    JavaJSTool.this.scope = scope;

                    // An empty script evaluates without error but is still reported as a failure.
                    if (jsString.length() <= 0) {
                        success = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }

                if (callBack != null) {
                    final boolean result = success;
                    callBackThead.runOnThread(new YHThread.YHThreadRunable() {
                        @Override
                        public void run() {
                            callBack.finished(result);
                        }
                    });
                }
            }
        });
    }

    public void runFun(final String funName, final String[] parameters, final JavaJSToolCallBack callBack) {
        jsThead.runOnThread(new YHThread.YHThreadRunable() {
            @Override
            public void run() {
                // Stays empty when no script is loaded, the name is not a function, or the call
                // throws.
                String returnValue = "";
                if (rhino != null && scope != null) {
                    Function function = null;
                    try {
                        // A missing name makes get return Rhino's NOT_FOUND marker, whose cast
                        // fails and is caught, leaving function null.
                        function = (Function) scope.get(funName, scope);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String[] realParameters = parameters;
                    // Null parameters become an empty array so the function is called with no
                    // arguments.
                    if (realParameters == null) {
                        realParameters = new String[0];
                    }

                    if (function != null) {
                        Object result = null;
                        try {
                            result = function.call(rhino, scope, scope, realParameters);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Strings pass through as they are; wrapped Java objects, script objects
                        // and arrays are converted through getDefaultValue(String.class).
                        if (result instanceof String) {
                            returnValue = (String) result;
                        } else if (result instanceof NativeJavaObject) {
                            returnValue = ((String) ((NativeJavaObject) result).getDefaultValue(String.class));
                        } else if (result instanceof NativeObject) {
                            returnValue = ((String) ((NativeObject) result).getDefaultValue(String.class));
                        } else if (result instanceof NativeArray) {
                            JSONArray jsonArray = new JSONArray();
                            returnValue = ((String) ((NativeArray) result).getDefaultValue(String.class));
                        } else if (result != null) {
                            // Any other non-null value is delivered as result.toString().
                            returnValue = result.toString();
                        }
                    }
                }
                if (callBack != null) {
                    final String backtString = returnValue;
                    callBackThead.runOnThread(new YHThread.YHThreadRunable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.finished(backtString);
                            }
                        }
                    });
                }
            }
        });
    }

    public void runFun(String funNanme, JavaJSToolCallBack callBack) {
        runFun(funNanme, null, callBack);
    }

    public interface JavaJSToolLoadJSCallBack {
        public void finished(boolean result);
    }

    public interface JavaJSToolCallBack {
        public void finished(String result);
    }

}
