/*
 * Turns a history response into pages keyed by index, where each page is one row whose values are
 * paired with their column title and unit. The constructor reverses the rows and stores row i
 * under key "i", so page "0" is the last row the response sent. The getters then look pages up by
 * index, returning null when nothing was loaded, and each DataDetail formats its value with its
 * unit appended.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataDetailHistoryBean  {

    private Map<String, List<DataDetail>> pageMap =new HashMap<>(); //把历史记录的数据用页码区分

    public DataDetailHistoryBean(DataDetailBeanRsp.DatBean datBean) {
        List<DataDetailBeanRsp.DatBean.RowBean> rowList = null;
        List<String> title =new ArrayList<>();
        List<String> unitList =new ArrayList<>();
        // A null datBean leaves the titles and rows empty, so the page map stays empty and the
        // page getters return null.
        if (datBean != null) {
            List<DataDetailBeanRsp.DatBean.TitleBean> titleList = datBean.getTitle();
            rowList = datBean.getRow();
            for (int i = 0; i < titleList.size(); i++) {
                DataDetailBeanRsp.DatBean.TitleBean titleBean = titleList.get(i);
                title.add(titleBean.getTitle());
                unitList.add(titleBean.getUnit());
            }
        }
        if (rowList != null && rowList.size() > 0) {
            // The reverse works in place on the list returned by getRow, so the response object
            // itself sees the new order.
            Collections.reverse(rowList); //倒叙，近期的数据排在前面
            for (int i = 0; i < rowList.size(); i++) {
                DataDetailBeanRsp.DatBean.RowBean rowBean = rowList.get(i);
                List<DataDetail> dataDetailList  =new ArrayList<>();
                List<String> field = rowBean.getField();
                // Field j is matched to title j and unit j, so a row with more fields than titles
                // throws IndexOutOfBoundsException.
                for (int j = 0; j < field.size(); j++) {
                    String value = field.get(j);
                    String t = title.get(j);
                    String u = unitList.get(j);
                    DataDetail dataDetail =new DataDetail(t,value,u);
                    dataDetailList.add(dataDetail);
                }
                // For example, rows A, B, C reversed become C, B, A, stored as "0" to C, "1" to B
                // and "2" to A.
                pageMap.put(String.valueOf(i),dataDetailList);
            }
        }
    }

    public DataDetailHistoryBean(DataDetailBeanRsp dataDetailBeanRsp) {
       // The response must not be null, because getDat is called on it before the other
       // constructor runs.
       this(dataDetailBeanRsp.getDat());
    }

    public List<DataDetail> getDailyData() {
        if (pageMap != null && pageMap.size() > 0) {
            // Returns the newest row, the one stored first after reversal.
            return pageMap.get("0");
        }
        return null;
    }

    public List<DataDetail> getDailyPageData(int pageIndex) {
        if (pageMap != null && pageMap.size() > 0) {
            // An index outside 0 to getPageTotal() minus one finds no key and yields null.
            return pageMap.get(String.valueOf(pageIndex));
        }
        return null;
    }

    public int getPageTotal() {
        return pageMap.size();
    }

    public Map<String, List<DataDetail>> getPageMap() {
        return pageMap;
    }

    public void setPageMap(Map<String, List<DataDetail>> pageMap) {
        this.pageMap = pageMap;
    }

    /**
     * 实时数据每条详细数据
     */
    public class DataDetail {
        /**
         * Fields are package-private, so code in this package can read title, value and unit
         * directly without the unit formatting.
         */
        String title;
        String value;
        String unit;

        public DataDetail(String title, String value, String unit) {
            this.title = title;
            this.value = value;
            this.unit = unit;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            String u = "";
            // A null unit or the literal text "null" is dropped, so "12.5" with unit "kW" gives
            // "12.5kW" but with "null" gives just "12.5".
            if (unit != null && !unit.equals("null")) {
                u = unit;
            }
            return value + u;
        }

        @Override
        public String toString() {
            return String.format("data detail ,title:%s,value:%s,unit:%s", title, value, unit);
        }
    }
}
