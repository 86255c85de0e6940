// Small replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no
// registry here serves (its 2.x build is compiled against the old support library), written from the app's calls.
package com.scwang.smartrefresh.layout.api;

/** The refresh layout handed to the listeners. */
public interface RefreshLayout {
}
