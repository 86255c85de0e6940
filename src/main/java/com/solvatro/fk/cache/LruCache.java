/*
 * Cache backed by an access-ordered LinkedHashMap. After each put it drops the least recently used
 * entries until the size is no more than maxSize.
 */
package com.solvatro.fk.cache;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class LruCache<K, V> implements Cache<K, V> {

    /**
     * The true flag orders iteration from least to most recently accessed, and both get and put
     * move a key to the end. The 100 is only the initial capacity, not a limit.
     */
    private final LinkedHashMap<K, V> mCache = new LinkedHashMap<>(100, 0.75f, true);
    private final int initialMaxSize;
    private int maxSize;

    public LruCache(int size) {
        initialMaxSize = size;
        maxSize = size;
    }

    @Override
    public int size() {
        return mCache.size();
    }

    @Override
    public int getMaxSize() {
        return maxSize;
    }

    @Nullable
    @Override
    public V get(K key) {
        // A hit counts as an access and moves the key to the most-recent end. containsKey does not
        // reorder.
        return mCache.get(key);
    }

    @Nullable
    @Override
    public V put(K key, V value) {
        V previous = mCache.put(key, value);
        // Evicts the least recently used entries beyond maxSize.
        Iterator<K> eldest = mCache.keySet().iterator();
        // The iterator is created after the insert, so the new key sits at the tail and is removed
        // last. Example: maxSize 2 with keys A, B; get(A) gives order B, A; put(C) gives B, A, C,
        // and the loop removes B. With maxSize 0 the new entry is removed too.
        while (mCache.size() > maxSize) {
            eldest.next();
            eldest.remove();
        }
        return previous;
    }

    @Nullable
    @Override
    public V remove(K key) {
        return mCache.remove(key);
    }

    @Override
    public boolean containsKey(K key) {
        return mCache.containsKey(key);
    }

    @Override
    public Set<K> keySet() {
        return mCache.keySet();
    }

    @Override
    public void clear() {
        mCache.clear();
    }
}
