/*
 * Response holder with an int code, message text and int data.
 */
package com.selrivia.datalibrary;

public class UpPwdInfo {


    public int code;
    public String message;
    public int data;
}
