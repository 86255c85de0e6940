// Small replacement for RxPermissions 0.10 (com.github.tbruyelle:rxpermissions, not served by the registries here),
// written from the app's calls.
package com.tbruyelle.rxpermissions2;

/**
 * The answer for one permission.
 */
public class Permission {

    public final String name;
    public final boolean granted;
    /** True when the user denied it but may still be asked (not "never ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    /**
     * RxPermissions' Permission also overrides equals and hashCode; here two answers compare by
     * identity.
     */
    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
