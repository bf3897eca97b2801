/*
 * Declares a class with no fields or methods.
 */
package com.calmeto.upgradelib.utils;

public class ToastUtils{
}
