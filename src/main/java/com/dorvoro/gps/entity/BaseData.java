/*
 * Status reply of the write calls; its field names match the server's JSON keys.
 */
package com.dorvoro.gps.entity;

/**
 * Common reply of the modify/delete/send calls: errCode 0 = ok, otherwise errMsg says why.
 */
public class BaseData {
    public int errCode;
    public String errMsg;
}
