package com.calmeto.dev.urtu;

/**
 * Decoded values of one UrtuSegment, field[i] belongs to the segment's field[i].
 */
public class UrtuSegmentVal {
    /**
     * Must match the segment's field array in length for index pairing to hold.
     */
    public Object[] field;
}
