/*
 * Response holder with an int code, message text and string data.
 */
package com.selrivia.datalibrary;

public class ReplaceEmailInfo {


    public int code;
    public String message;
    public String data;
}
