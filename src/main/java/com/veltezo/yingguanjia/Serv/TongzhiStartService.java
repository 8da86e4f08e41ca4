/*
 * Runs a repeating task on a Handler created on the main thread. onCreate posts the runnable after
 * 1000 * 120 = 120000 ms. Each run creates a TongzhiSync, calls SelfSycn_Timer with the base
 * context, then reposts itself. onDestroy removes the pending post to end the loop.
 */
package com.veltezo.yingguanjia.Serv;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.veltezo.yingguanjia.tongzhi.TongzhiSync;

public class TongzhiStartService extends Service {
    /* Local binder */
    public class LocalBinder extends Binder {
        TongzhiStartService getService() {
            return TongzhiStartService.this;
        }
    }
    int counter = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void registerIntentReceiver() {
        int time_int = 1000 * 120;
        handler.postDelayed(runnable, time_int);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onCreate() {
        registerIntentReceiver();
    }

    @Override
    public void onDestroy() {
        // Without this removal the queued runnable would keep firing after the service is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


    Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            counter++;
            TongzhiSync myTongzhiSync = new TongzhiSync();
            Context context = getBaseContext();


            myTongzhiSync.SelfSycn_Timer(context);

            // 1000 * 30 = 30000 ms, so only the first run waits two minutes and each later run
            // comes 30 s after the previous one.
            int time_int = 1000 * 30;
            handler.postDelayed(this, time_int);//30秒
        }
    };
}
