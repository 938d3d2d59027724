/*
 * Logs the extras of each broadcast it receives. The action code and client id are logged every
 * time, while the payload, task id and message id are logged only when a payload is present.
 * Nothing is stored or passed on.
 */
package com.pelnetro.quanzhouparking.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        //cid
        String cid = bundle.getString("clientid");
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        Log.d("GetuiSdkDemo", "receiver cid : " + cid);
        byte[] payload = bundle.getByteArray("payload");
        String taskid = bundle.getString("taskid");
        String messageid = bundle.getString("messageid");
        if (payload != null) {
            // new String(byte[]) decodes the payload with the platform default charset.
            Log.d("GetuiSdkDemo", "receiver payload : " + new String(payload));
            Log.d("GetuiSdkDemo", "receiver taskid : " + taskid);
            Log.d("GetuiSdkDemo", "receiver messageid : " + messageid);
        }
    }
}
