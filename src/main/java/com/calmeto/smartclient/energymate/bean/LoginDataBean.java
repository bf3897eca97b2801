/*
 * Session data from login: secret, role, token and an int expire value.
 */
package com.calmeto.smartclient.energymate.bean;

public class LoginDataBean {
    public String secret;
    public int role;
    public String token;
    public int expire;
}
