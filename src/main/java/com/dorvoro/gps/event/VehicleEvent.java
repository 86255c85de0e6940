/*
 * Event carrying a list of integer lists for vehicles and a position within it, both fixed at
 * construction and read back only through getters.
 */
package com.dorvoro.gps.event;

import java.util.List;

/**
 * 车辆事件
 */

public class VehicleEvent {
    private List<List<Integer>> vehicles;
    private int position;

    public VehicleEvent(List<List<Integer>> vehicles, int position) {
        this.vehicles = vehicles;
        this.position = position;
    }

    public List<List<Integer>> getVehicles() {
        return vehicles;
    }

    public int getPosition() {
        return position;
    }
}
