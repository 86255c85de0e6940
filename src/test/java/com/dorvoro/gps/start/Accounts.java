/*
 * Returns one column of the accounts row whose UserName matches, null when that row lacks the
 * column, and fails the test when no row has the name; LoginTest uses it to read back a bound
 * mobile.
 */
package com.dorvoro.gps.start;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer;

/** Reads an account of the server stand-in's state, as its operator would. */
final class Accounts {
    private Accounts() {
    }

    static String field(StubServer server, String userName, String field) {
        for (JsonElement e : server.db.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (userName.equals(a.get("UserName").getAsString())) {
                return a.has(field) ? a.get(field).getAsString() : null;
            }
        }
        throw new AssertionError("no account " + userName);
    }
}
