/*
 * Maps a three-level region tree: data holds the provinces, each Data's city list holds that
 * province's cities, and each City's county list holds plain county names. Only getters are
 * provided, so callers can read the tree but not change it through this class.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

/**
 * The region list of city.json: provinces, each with its cities, each with its counties.
 */
public class CityBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String name;
        private List<City> city;

        public String getName() {
            return name;
        }

        public List<City> getCity() {
            return city;
        }

        public static class City {
            private String name;
            private List<String> county;

            public String getName() {
                return name;
            }

            public List<String> getCounty() {
                return county;
            }
        }
    }
}
