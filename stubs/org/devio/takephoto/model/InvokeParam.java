// Stand-in for TakePhoto's InvokeParam: written from this project's caller (FeedbackActivity),
// which checks the permissions of getMethod() and keeps the param while they are pending; holds
// one TakePhoto call (target, method, arguments) so it can be run once they are granted.
package org.devio.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {

    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
