/*
 * Holds two strings, image and checkId, with no behaviour.
 */
package com.selrivia.datalibrary;

public class YanZhenCode {
    public String image;
    public String checkId;
}
