/*
 * One page of collectors, with a total, page size and page number.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class CollectorListBean {

    public int total;
    public int pagesize;
    public int page;
    public List<CollectorBean> collector;
}
