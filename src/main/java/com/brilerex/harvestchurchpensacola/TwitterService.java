package com.brilerex.harvestchurchpensacola;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TwitterService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
