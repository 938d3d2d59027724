/*
 * Single-method observer that receives a ParkInfo each time an update is delivered.
 */
package com.pelnetro.quanzhouparking.interfaces;

import com.pelnetro.quanzhouparking.entity.ParkInfo;

/**
 * describe:用于更新重点车场信息
 *
 */

public interface Observer {
    public void update(ParkInfo parkInfo);
}
