/*
 * Declares an empty type with no fields or methods.
 */
package com.selrivia.datalibrary;

public class RegisterPhoneInfo {
}
