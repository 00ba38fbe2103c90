package com.brilerex.harvestchurchpensacola;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NewYouVersionScriptService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
