/*
 * Empty marker interface that is passed to Cache.Factory.build.
 */
package com.solvatro.fk.cache;

public interface CacheType {
}
