/*
 * A response with an error code, description and a list of integers.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class CollectorLoadBean {

    public int err;
    public String desc;
    public List<Integer> dat;
}
