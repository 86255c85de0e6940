/*
 * Defines the calls for switching the torch and for stopping and restarting the camera preview;
 * pause releases the camera and resume opens it again.
 */
package com.dorvoro.gps.ui.camera;

/**
 * Controls of the camera behind a CameraView: flash and preview.
 */
public interface ICameraControl {
    /** Flash off. */
    int FLASH_MODE_OFF = 0;
    /** Flash light on continuously (torch). */
    int FLASH_MODE_TORCH = 1;

    /**
     * FLASH_MODE_OFF or FLASH_MODE_TORCH.
     */
    int getFlashMode();

    /**
     * Takes one of the two FLASH_MODE constants above.
     */
    void setFlashMode(int flashMode);

    /**
     * Stops the preview and releases the camera.
     */
    void pause();

    /**
     * Opens the camera again and restarts the preview.
     */
    void resume();
}
