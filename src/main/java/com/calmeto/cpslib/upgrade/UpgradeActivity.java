/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.calmeto.cpslib.upgrade;

public class UpgradeActivity {
}
