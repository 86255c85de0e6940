/*
 * Generic key-value cache contract with a capacity query and map-like operations. Factory builds a
 * raw Cache from a CacheType. The Nullable returns mean get, put and remove give null when no
 * value is present or no value was replaced.
 */
package com.solvatro.fk.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

public interface Cache<K, V> {
    interface Factory {
        @NonNull
        Cache build(CacheType cacheType);
    }

    int size();

    int getMaxSize();

    @Nullable
    V get(K key);

    @Nullable
    V put(K key, V value);

    @Nullable
    V remove(K key);

    boolean containsKey(K key);

    Set<K> keySet();

    void clear();
}
