/*
 * Pairs a list of nearby car parks with a list of followed-park codes.
 */
package com.pelnetro.quanzhouparking.entity;

import java.util.List;

/**
 * 周边停车场及用户关注的停车场
 */
public class ParkInfo {
    private List<ParkList> parkInfo;
    private List<FavPark> favPark;

    public List<ParkList> getParkInfo() {
        return parkInfo;
    }

    public List<FavPark> getFavPark() {
        return favPark;
    }
}
