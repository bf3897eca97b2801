/*
 * Generic reply envelope holding an error code, a description and a typed payload, which toString
 * prints together.
 */
package com.calmeto.smartclient.energymate.net.entity;

/**
 * 网络返回码
 */
public class Rsp<T> {

    public int err;
    public String desc;
    public T dat;

    @Override
    public String toString() {
        return "Rsp [err=" + err + ", desc=" + desc + ", dat=" + dat + "]";
    }

}
