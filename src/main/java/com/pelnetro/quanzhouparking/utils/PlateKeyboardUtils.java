/*
 * Drives a plate entry row. Each RadioButton in the RadioGroup holds one character, mPosition
 * marks the cell being edited, and a KeyboardView sends key presses to onKey. A key press, a cell
 * tap or a change of plate type updates the cells and mPosition. It then calls refresh, which
 * checks that cell and swaps keyboards, and notifyInput, which tells the listener. mCellCount is 7
 * or 8 and sets how many cells getPlate and isComplete read.
 */
package com.pelnetro.quanzhouparking.utils;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelnetro.quanzhouparking.R;

/**
 * 车牌输入键盘：RadioGroup 的每个 RadioButton 是一位车牌，选中的为当前输入位；
 * 第一位用省份键盘，其余用字母数字键盘。普通车牌 7 位，新能源 8 位
 */
public class PlateKeyboardUtils implements KeyboardView.OnKeyboardActionListener {

    /**
     * The eighth cell exists from the start but stays hidden until setNEV(true) is called.
     */
    private static final int MAX_CELLS = 8;

    private final RadioGroup mRgPlate;
    private final KeyboardView mKbView;
    private final Keyboard mProvinceKeyboard;
    private final Keyboard mLetterKeyboard;
    private int mCellCount = 7;
    private int mPosition = 0;
    private onPlateInputListener mListener;

    public PlateKeyboardUtils(Activity activity, RadioGroup rgPlate, KeyboardView kbView) {
        mRgPlate = rgPlate;
        mKbView = kbView;
        mProvinceKeyboard = new Keyboard(activity, R.xml.keyboard_province);
        mLetterKeyboard = new Keyboard(activity, R.xml.keyboard_letter);
        mKbView.setPreviewEnabled(false);
        mKbView.setOnKeyboardActionListener(this);
        // 布局中的格子不够 8 个时补齐
        for (int i = mRgPlate.getChildCount(); i < MAX_CELLS; i++) {
            RadioButton cell = new RadioButton(activity);
            cell.setButtonDrawable(null);
            cell.setGravity(Gravity.CENTER);
            // A width of 0 with weight 1 splits the row evenly among the cells.
            mRgPlate.addView(cell, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        // Tapping a cell makes it the edit position and shows the keyboard, so any cell can be
        // corrected out of order.
        for (int i = 0; i < MAX_CELLS; i++) {
            final int position = i;
            getCell(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPosition = position;
                    refresh();
                    showKeyboard();
                }
            });
        }
        getCell(MAX_CELLS - 1).setVisibility(View.GONE);
        refresh();
    }

    private RadioButton getCell(int position) {
        return (RadioButton) mRgPlate.getChildAt(position);
    }

    /**
     * 选中当前位，并切换到对应键盘
     */
    private void refresh() {
        // Checking the cell's id highlights it; position 0 gets the province keyboard and every
        // other position gets the letter keyboard.
        mRgPlate.check(getCell(mPosition).getId());
        mKbView.setKeyboard(mPosition == 0 ? mProvinceKeyboard : mLetterKeyboard);
    }

    public String getPlate() {
        StringBuilder plate = new StringBuilder();
        // Only the first mCellCount cells are read, so the hidden eighth cell adds nothing, and
        // neither do empty cells; call isComplete first to be sure every cell is filled.
        for (int i = 0; i < mCellCount; i++) {
            plate.append(getCell(i).getText());
        }
        return plate.toString();
    }

    public boolean isComplete() {
        for (int i = 0; i < mCellCount; i++) {
            if (TextUtils.isEmpty(getCell(i).getText())) {
                return false;
            }
        }
        return true;
    }

    public void showKeyboard() {
        mKbView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        mKbView.setVisibility(View.GONE);
    }

    /**
     * 新能源车牌多一位
     */
    public void setNEV(boolean newEnergy) {
        mCellCount = newEnergy ? MAX_CELLS : MAX_CELLS - 1;
        RadioButton last = getCell(MAX_CELLS - 1);
        last.setVisibility(newEnergy ? View.VISIBLE : View.GONE);
        if (newEnergy) {
            // 前 7 位已填满时转到新增的第 8 位
            if (mPosition == MAX_CELLS - 2 && !TextUtils.isEmpty(getCell(mPosition).getText())) {
                // onKey leaves the cursor on the last cell once it is filled, so this moves it
                // onto the new cell; e.g. after seven characters mPosition is 6 and becomes 7.
                mPosition++;
            }
        } else {
            // Clearing the eighth cell keeps an old character from coming back if the type is
            // switched again, and an edit position of 7 is pulled back to 6.
            last.setText("");
            if (mPosition >= mCellCount) {
                mPosition = mCellCount - 1;
            }
        }
        // Both branches reach refresh and notifyInput, so the selection, the keyboard and the
        // listener all see the new length.
        refresh();
        notifyInput();
    }

    public void setOnPlateInputListener(onPlateInputListener listener) {
        mListener = listener;
    }

    private void notifyInput() {
        if (mListener != null) {
            mListener.onInput();
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        RadioButton cell = getCell(mPosition);
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // 当前位为空时退回上一位再删
            if (TextUtils.isEmpty(cell.getText()) && mPosition > 0) {
                // For example, with cells 0 to 3 filled and mPosition 4 empty, delete moves to 3
                // and clears it; at position 0 it just clears cell 0.
                mPosition--;
                cell = getCell(mPosition);
            }
            cell.setText("");
        } else {
            // The key code is used directly as the character. At the last cell the cursor stays
            // put, so further keys overwrite that cell.
            cell.setText(String.valueOf((char) primaryCode));
            if (mPosition < mCellCount - 1) {
                mPosition++;
            }
        }
        refresh();
        notifyInput();
    }

    /**
     * The remaining listener callbacks are required by KeyboardView.OnKeyboardActionListener and
     * do nothing.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    public interface onPlateInputListener {
        void onInput();
    }
}
