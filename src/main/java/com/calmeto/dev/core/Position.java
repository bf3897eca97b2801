package com.calmeto.dev.core;

/**
 * Where a field sits in a device: register area, segment index in the area, field index in the segment.
 */
public class Position {
    public DevProtocol.RegsArea area;
    public int segment;
    public int indx;

    public Position(DevProtocol.RegsArea area, int segment, int indx) {
        this.area = area;
        this.segment = segment;
        this.indx = indx;
    }

    /**
     * Compares field by field and is false for null. equals and hashCode are not overridden, so
     * use this, not equals or HashMap keys.
     */
    public boolean compare(Position pos) {
        return pos != null && area == pos.area && segment == pos.segment && indx == pos.indx;
    }

    @Override
    public String toString() {
        return area + "," + segment + "," + indx;
    }
}
