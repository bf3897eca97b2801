/*
 * Response holder with a code, a message and one data object. The data object holds several
 * per-status counts, including nomarlStatusNum, plus a totalNum.
 */
package com.selrivia.datalibrary;

public class ProjectWarningNumInfo {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        public int warningStatusNum;
        public int faultStatusNum;
        public int standbyStatusNum;
        public int errorStatusNum;
        public int protocolErrorStatusNum;
        public int offLineStatusNum;
        public int nomarlStatusNum;
        public int totalNum;
    }
}
