/*
 * Declares an empty class with no fields or methods.
 */
package com.dorvoro.gps.util;

public class DBHelper {
}
