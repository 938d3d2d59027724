/*
 * Offers two buttons that send the same broadcast action and then finish, so a receiver can tell
 * the answers apart only by the boolean cancell extra. The screen keeps no state of its own:
 * findView must run before setClickLsnr, because the listeners are attached to the buttons it
 * looks up.
 */
package com.pelnetro.quanzhouparking.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelnetro.quanzhouparking.R;

/**
 * Confirmation screen that answers through the "com.pelnetro.quanzhouparking.cancell.update"
 * broadcast and closes on either button.
 */
public class NoticeficationUpdateTipActivity extends Activity {

    private Button btnConfirm;
    private Button btnCancell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticefication_update_tip);
        findView();
        setClickLsnr();
    }

    private void findView() {
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnCancell = (Button) findViewById(R.id.btn_cancell_update);
    }

    private void setClickLsnr() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button sends cancell true.
                sendBroadcast(new Intent("com.pelnetro.quanzhouparking.cancell.update").putExtra("cancell", true));
                finish();
            }
        });

        btnCancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends cancell false, so a receiver that acts on true is reacting to the confirm
                // button, not this one.
                sendBroadcast(new Intent("com.pelnetro.quanzhouparking.cancell.update").putExtra("cancell", false));
                finish();
            }
        });
    }
}
