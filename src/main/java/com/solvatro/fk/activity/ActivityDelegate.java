/*
 * Declares one callback per Android activity lifecycle stage, plus state saving, for an
 * implementation to receive those events.
 */
package com.solvatro.fk.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ActivityDelegate {

    /**
     * activity 生命周期
     */
    void onCreate(@Nullable Bundle savedInstanceState);

    void onPause();

    void onResume();

    void onStop();

    void onStart();

    void onDestroy();

    void onSaveInstanceState(@NonNull Bundle outState);
}
