/*
 * One condition of a list query: the property to test, the value and an operation code.
 */
package com.dorvoro.gps.entity;

/**
 * One list filter of the query requests ("filters"); Operation 5 = contains.
 */
public class Filter {
    public String PropertyName;
    public String Value;
    public int Operation;
}
