/*
 * Receives HMS push messages, passing each to the base HmsMessageService handler before reading
 * its data map for a "DATA_STATE" key.
 */
package com.pelvivel.app.cylador.service;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.Map;

public class AppHmsMessageService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Map<String, String> dataOfMap = message.getDataOfMap();
        if (dataOfMap.containsKey("DATA_STATE")) {

        }
    }
}
