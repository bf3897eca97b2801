/*
 * Holds one string-to-string map of request or response parameters.
 */
package com.calmeto.smartclient.energymate.net.entity;

import java.util.Map;

public class DataMapBean {

    public Map<String, String> parameter;
}
