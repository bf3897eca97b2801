/*
 * Data holder for a protocol definition: an optional name, a list of ProRoot entries, an
 * OtherCodes object and a Configuration. These are filled through one of the constructors or the
 * setters and read back through the getters, with no checks or copying in between.
 */
package com.calmeto.wificonfig.Link.bean;

import java.util.List;

public class Protocol {
    private String protocolName;
    private List<ProRoot> Root;
    private OtherCodes OtherCodes;
    private Configuration Configuration;

    public Protocol() {
    }

    /**
     * Leaves protocolName and Configuration null. The list is stored as given, not copied, so
     * later changes by the caller show through getRoot.
     */
    public Protocol(List<ProRoot> list, OtherCodes otherCodes) {
        this.Root = list;
        this.OtherCodes = otherCodes;
    }

    /**
     * Same as the two-argument form plus Configuration; protocolName stays null.
     */
    public Protocol(List<ProRoot> list, OtherCodes otherCodes, Configuration configuration) {
        this.Root = list;
        this.OtherCodes = otherCodes;
        this.Configuration = configuration;
    }

    public Protocol(String protocolName, List<ProRoot> list, OtherCodes otherCodes, Configuration configuration) {
        this.protocolName = protocolName;
        this.Root = list;
        this.OtherCodes = otherCodes;
        this.Configuration = configuration;
    }

    public String getProtocolName() {
        return this.protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public List<ProRoot> getRoot() {
        return this.Root;
    }

    public void setRoot(List<ProRoot> list) {
        this.Root = list;
    }

    public OtherCodes getOtherCodes() {
        return this.OtherCodes;
    }

    public void setOtherCodes(OtherCodes otherCodes) {
        this.OtherCodes = otherCodes;
    }

    public Configuration getConfiguration() {
        return this.Configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.Configuration = configuration;
    }
}
