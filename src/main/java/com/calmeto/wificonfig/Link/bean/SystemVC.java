/*
 * Pairs a ProTitle with its list of Segment entries; both are stored by reference as passed in,
 * and the no-argument form leaves both null until the setters run.
 */
package com.calmeto.wificonfig.Link.bean;

import java.util.List;

public class SystemVC {
    private ProTitle title;
    private List<Segment> segments;

    public SystemVC() {
    }

    public SystemVC(ProTitle proTitle, List<Segment> list) {
        this.title = proTitle;
        this.segments = list;
    }

    public ProTitle getTitle() {
        return this.title;
    }

    public void setTitle(ProTitle proTitle) {
        this.title = proTitle;
    }

    public List<Segment> getSegments() {
        return this.segments;
    }

    public void setSegments(List<Segment> list) {
        this.segments = list;
    }
}
