/*
 * Lets callers vary the cluster marker background by item count.
 */
package com.dorvoro.gps.ui.monitor.cluster;

import android.graphics.drawable.Drawable;

/**
 * Supplies the marker background for a cluster of the given size.
 */
public interface ClusterRender {
    Drawable getDrawAble(int clusterNum);
}
