/*
 * Wraps a list of maps, each keying a string to a list of ProRoot protocol entries.
 */
package com.calmeto.wificonfig.Link.bean;

import java.util.List;
import java.util.Map;

public class OtherCodes {
   List<Map<String,List<ProRoot>>> list;

   public List<Map<String, List<ProRoot>>> getList() {
      return list;
   }

   public void setList(List<Map<String, List<ProRoot>>> list) {
      this.list = list;
   }
}
