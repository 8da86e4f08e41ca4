/*
 * Runs a repeating task on a Handler created on the main thread, so each run happens on the main
 * looper. onCreate posts the runnable 300000 ms (five minutes) ahead. Each run creates a SelfSync,
 * calls SelfSycn with the base context, then posts itself again for another five minutes.
 * onDestroy removes the pending post, which ends the loop.
 */
package com.veltezo.yingguanjia.Serv;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.veltezo.yingguanjia.monkeyself.SelfSync;

public class StartService extends Service {
    /* Local binder */
    public class LocalBinder extends Binder {
        StartService getService() {
            return StartService.this;
        }
    }
    int counter = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void registerIntentReceiver() {
        handler.postDelayed(runnable, 300000);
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
        // Without this removal the queued runnable would still fire after the service is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


    Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            counter++;
            SelfSync mySelf = new SelfSync();
            Context context = getBaseContext();

            mySelf.SelfSycn(context);

            handler.postDelayed(this, 300000);//5分钟
        }
    };
}
