/*
 * Holds an integer result code and a message string, nothing more.
 */
package com.selrivia.datalibrary;

/**
 * 功能：增、删、改
 */

public class DoProjectInfo {

    public int code;
    public String message;

}
