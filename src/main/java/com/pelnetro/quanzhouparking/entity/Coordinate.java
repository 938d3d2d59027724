package com.pelnetro.quanzhouparking.entity;

/**
 * 车辆位置 (ParkAPI.getCarPosition, not called); no field is read
 */
public class Coordinate {
}
