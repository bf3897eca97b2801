/*
 * Response wrapper holding an error code, a description and a flat list of DocChildBean entries.
 */
package com.calmeto.library.helpandfeedback.bean;

import java.util.List;

public class DocAdvisoryListBean {

    public int err;
    public String desc;
    public List<DocChildBean> dat;

}
