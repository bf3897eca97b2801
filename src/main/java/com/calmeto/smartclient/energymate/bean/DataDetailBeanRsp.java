package com.calmeto.smartclient.energymate.bean;

import java.util.List;

/**
 * Reply of queryDeviceDataOneDayPaging: the total number of records of the day, the column titles
 * with their units, and the requested rows, each a list of field values in title order.
 */
public class DataDetailBeanRsp {

    private int err;
    private String desc;
    private DatBean dat;

    public int getErr() {
        return err;
    }

    public DatBean getDat() {
        return dat;
    }

    public static class DatBean {
        /**
         * total counts every record of the day, not only the rows returned, so paging compares
         * against it.
         */
        private int total;
        private List<TitleBean> title;
        private List<RowBean> row;

        public int getTotal() {
            return total;
        }

        public List<TitleBean> getTitle() {
            return title;
        }

        public List<RowBean> getRow() {
            return row;
        }

        public static class TitleBean {
            private String title;
            private String unit;

            public String getTitle() {
                return title;
            }

            public String getUnit() {
                return unit;
            }
        }

        public static class RowBean {
            /**
             * Value i belongs to title i, so rows can be matched to titles only by position.
             */
            private List<String> field;

            public List<String> getField() {
                return field;
            }
        }
    }
}
