package com.calmeto.wificonfig.Link.bean;

/**
 * Event asking the Link pages to reload their parameter lists from the current protocol; it
 * carries nothing.
 */
public class MessageEvent {
}
