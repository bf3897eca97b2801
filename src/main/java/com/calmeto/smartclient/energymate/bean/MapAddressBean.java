package com.calmeto.smartclient.energymate.bean;

import java.util.List;

/**
 * Reply of a reverse-geocoding lookup: the matching addresses, best first.
 */
public class MapAddressBean {

    /**
     * The best match is results.get(0), once the list is known not to be empty.
     */
    public List<ResultsBean> results;

    public static class ResultsBean {
        public String formatted_address;
    }
}
