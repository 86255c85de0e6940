package com.dorvoro.gps.event;

import java.util.List;

/**
 * 车辆事件
 */

public class VehicleEvent {
    private List<List<Integer>> carBeans;
    private int position;

    public VehicleEvent(List<List<Integer>> carBeans, int position) {
        this.carBeans = carBeans;
        this.position = position;
    }

    public List<List<Integer>> getVehicles() {
        return carBeans;
    }

    public int getPosition() {
        return position;
    }
}
