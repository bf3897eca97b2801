/*
 * Key strings for stored values; ISLOGIN is final, the other three reassignable.
 */
package com.selrivia.frame10.constants;

public class SpConfig {

	public static final String ISLOGIN = "ISLOGIN";

	public static String user = "USER";
	public static String password = "PASSWORD";


	public static String LOGINPASSWORD = "LOGINPASSWORD";


}
