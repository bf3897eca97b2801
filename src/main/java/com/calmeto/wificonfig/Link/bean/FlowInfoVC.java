/*
 * Groups the read definitions behind the energy-flow monitoring values held by Configuration: flow
 * directions in Flows, note values in NoteValues, info values in Infos, and a list of PlainVC
 * controls. Each part is a plain reference that stays null until its setter runs.
 */
package com.calmeto.wificonfig.Link.bean;

import java.util.List;

public class FlowInfoVC {
    private Flows flows;
    private NoteValues noteValues;
    private Infos infos;
    private List<PlainVC> controls;

    public Flows getFlows() {
        return flows;
    }

    public void setFlows(Flows flows) {
        this.flows = flows;
    }

    public NoteValues getNoteValues() {
        return noteValues;
    }

    public void setNoteValues(NoteValues noteValues) {
        this.noteValues = noteValues;
    }

    public Infos getInfos() {
        return infos;
    }

    public void setInfos(Infos infos) {
        this.infos = infos;
    }

    public List<PlainVC> getControls() {
        return controls;
    }

    public void setControls(List<PlainVC> controls) {
        this.controls = controls;
    }
}
