/*
 * A read-only reply that holds the install date as text and a nested address. That nested
 * AddressBean is a separate class from the map-picked bean.AddressBean: it has region names,
 * including county, but no coordinates.
 */
package com.calmeto.smartclient.energymate.bean;

/**
 * A plant's install date and address.
 */
public class PlantInfoBean {

    private String install;
    private AddressBean address;

    public String getInstall() {
        return install;
    }

    public AddressBean getAddress() {
        return address;
    }

    /**
     * Each field is read through a getter, and none has a setter.
     */
    public static class AddressBean {
        private String address;
        private String city;
        private String country;
        private String county;
        private String province;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getCounty() {
            return county;
        }

        public String getProvince() {
            return province;
        }
    }
}
