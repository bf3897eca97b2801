/*
 * Generic serializable response envelope: a message and a code sit beside a data field whose type
 * each caller chooses.
 */
package com.selrivia.datalibrary;

import java.io.Serializable;

public class BaseInfo<T> implements Serializable {
    private static final long serialVersionUID = 7178751760258280801L;

    // 用来存放服务器返回的msg
    public String message;
    // 用来存放服务器返回的code,如果是其他code就代表业务出问题了
    public int code;
    // 用来泛型，服务器不同返回值，需要被解析成不同的格式
    public T data;
}
