/*
 * Response with err, desc and a list of ParameterBean entries, each a val and an optional string;
 * dat is reachable both as a public field and through getDat and setDat.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class TodayParameterBean {

    public int err;
    public String desc;

    public List<ParameterBean> dat;

    public List<ParameterBean> getDat() {
        return dat;
    }

    public void setDat(List<ParameterBean> dat) {
        this.dat = dat;
    }

    /**
     * An inner class, so creating one directly needs an enclosing TodayParameterBean instance.
     */
    public class ParameterBean {
        public String val;
        public String optional;

        public String getOptional() {
            return optional;
        }

        public void setOptional(String optional) {
            this.optional = optional;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }
    }


}
