/*
 * Marks whether a chosen time is the start or the end of a range.
 */
package com.dorvoro.gps.entity;

public enum TimeType {
    START, END
}
