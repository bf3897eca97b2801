/*
 * A response wrapping a list of Kv entries in its dat field.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class CurrencyListBeanRsp {

     public List<Kv> dat;
}
