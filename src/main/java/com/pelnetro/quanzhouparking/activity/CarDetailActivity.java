/*
 * Shows the car detail layout and sets up nothing else.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;

import com.pelnetro.quanzhouparking.R;

public class CarDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);

    }
}
