package com.example.libpicker;

/**
 * Told which row a LoopView settled on after the user turned it.
 */
public interface LoopListener {
    /**
     * item is the 0-based row index, given on every release, even when the row did not change.
     */
    void onItemSelect(int item);
}
