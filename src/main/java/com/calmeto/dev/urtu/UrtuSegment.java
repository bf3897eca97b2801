package com.calmeto.dev.urtu;

import com.calmeto.dev.core.Field;

/**
 * One <segment> of an URTU device: its field definitions.
 */
public class UrtuSegment {
    /**
     * Index order matters, since UrtuSegmentVal pairs its values with these by position.
     */
    public Field[] field;
}
