/*
 * Login response with err, desc and an untyped dat that callers must convert or cast.
 */
package com.calmeto.smartclient.energymate.bean;

public class LoginBean {
    public int err;
    public Object dat;
    public String desc;
}
