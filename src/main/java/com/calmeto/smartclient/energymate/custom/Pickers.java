package com.calmeto.smartclient.energymate.custom;

/**
 * One row of a PickerScrollView: the text shown and the id it stands for.
 */
public class Pickers {

    private String showConetnt;
    private String showId;

    /**
     * showConetnt is the text PickerScrollView draws for this row.
     */
    public Pickers(String showConetnt, String showId) {
        this.showConetnt = showConetnt;
        this.showId = showId;
    }

    public String getShowConetnt() {
        return showConetnt;
    }
}
