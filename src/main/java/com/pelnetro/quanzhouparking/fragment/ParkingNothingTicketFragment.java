/*
 * Shows a fixed layout for when there are no parking tickets, with no state, data loading or
 * listeners.
 */
package com.pelnetro.quanzhouparking.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetro.quanzhouparking.R;

public class ParkingNothingTicketFragment extends Fragment  {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the view to the container itself.
        View view= inflater.inflate(R.layout.fragment_parking_ticket_nothing, container, false);
        return view;
    }

}
