/*
 * Declares an empty class with no fields, methods or declared superclass.
 */
package com.calmeto.smartclient.energymate.push;

public class MiPushActivity {
}
