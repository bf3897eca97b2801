/*
 * Holds a token and a secret string, and is Serializable.
 */
package com.selrivia.datalibrary;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    public String token;
    public String secret;
}
