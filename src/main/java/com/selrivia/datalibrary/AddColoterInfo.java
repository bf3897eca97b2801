/*
 * Holds a numeric result code and a message text from a response.
 */
package com.selrivia.datalibrary;

/**
 * 添加集电器信息
 */

public class AddColoterInfo {
    public int code;
    public String message;
}
