/*
 * Builds a dialog where a plate prefix is entered in two parts: a horizontal wheel picks the first
 * character and a grid of the letters A to Z picks the second. The Builder owns all views and one
 * shared StringBuilder. Both input callbacks edit that buffer in place and copy it to the preview
 * text view, and Confirm hands the preview text to the listener before closing. create() must run
 * before any callback, since it makes the dialog, the grid adapter and the buffer and wires every
 * listener.
 */
package com.pelnetro.quanzhouparking.widget;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;
import com.aigestudio.wheelpicker.view.WheelStraightPicker;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.adapter.PlateInputAdapter;
import com.pelnetro.quanzhouparking.func.DialogDataListener;

public class AddCarNumDialog extends Dialog{
    public AddCarNumDialog(Context context) {
        super(context);
    }

    public AddCarNumDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder implements View.OnClickListener,
            AbstractWheelPicker.OnWheelChangeListener, AdapterView.OnItemClickListener {
        private Activity context;
        private DialogDataListener listener;

        private TextView tvCancel, tvConfirm;
        private AddCarNumDialog dialog;
        private WheelStraightPicker pickerPlateNum;
        private GridView gvPlateNum;
        private TextView tvPlateNum;
        /**
         * Holds the prefix being built: index 0 comes from the wheel and index 1 from the grid; a
         * fresh empty buffer is made on each create().
         */
        private StringBuilder plateNum;

        /**
         * Grid keys; a click at position i reads DATA[i] directly, so the adapter must show them
         * in this same order.
         */
        private static final String[] DATA = {"A", "B", "C", "D", "E", "F",
                "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
                "T", "U", "V", "W", "X", "Y", "Z"};
        private PlateInputAdapter plateInputAdapter;//车牌号键盘适配器

        public Builder(Activity context,
                       DialogDataListener listener) {
            this.context = context;
            this.listener = listener;
        }


        public AddCarNumDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new AddCarNumDialog(context);
            View layout = inflater.inflate(R.layout.dialog_car_number_select, null);

            dialog.addContentView(layout, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT));
            dialog.setTitle("请选择省会和地区");
            dialog.setContentView(layout);

            plateInputAdapter = new PlateInputAdapter(context,DATA);
            plateNum = new StringBuilder();
            initView(layout);

            return dialog;
        }

        /**
         * @param view 初始化view
         */
        private void initView(View view) {
            tvPlateNum = (TextView) view.findViewById(R.id.tv_plate_num);
            pickerPlateNum = (WheelStraightPicker) view.findViewById(R.id.picker_province);
            gvPlateNum = (GridView) view.findViewById(R.id.gv_plate_input);

            tvCancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
            tvConfirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);

            // 水平方向
            pickerPlateNum.setOrientation(0);
            gvPlateNum.setAdapter(plateInputAdapter);

            gvPlateNum.setOnItemClickListener(this);
            pickerPlateNum.setOnWheelChangeListener(this);
            tvCancel.setOnClickListener(this);
            tvConfirm.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_dialog_cancel:
                    dialog.dismiss();
                    break;
                case R.id.tv_dialog_confirm:
                    // Sends the preview text, which equals plateNum after every edit; the listener
                    // gets it before the dialog closes.
                    listener.getData(tvPlateNum.getText().toString());
                    dialog.dismiss();
                    break;
            }
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Overwrites the second character: "XA" with a click at position 1 becomes "XB", and a
            // one-character "X" gets "B" appended. StringBuilder.replace throws when the start
            // index 1 is past the end, so a wheel choice must come before the first grid click.
            plateNum.replace(1, 2, DATA[i]);
            tvPlateNum.setText(plateNum.toString());
        }

        @Override
        public void onWheelScrolling(float v, float v1) {

        }

        @Override
        public void onWheelScrollStateChanged(int i) {

        }

        @Override
        public void onWheelSelected(int position, String data) {
            // Overwrites the first character, or inserts it when the buffer is empty, so "XB" with
            // "Y" chosen becomes "YB" and the grid letter is kept.
            plateNum.replace(0, 1, data);
            tvPlateNum.setText(plateNum.toString());
        }
    }
}
