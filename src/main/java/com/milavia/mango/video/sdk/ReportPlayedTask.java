/*
 * A timer task that reads the stored set of played video ids from shared preferences and turns
 * them into numbers. It posts them as a JSON body {"videoIds": [...]} to the played-report
 * endpoint and ignores the response. Nothing is sent when the stored set is missing or empty.
 */
package com.milavia.mango.video.sdk;

import com.google.gson.Gson;

import common.HttpClient;
import common.IgnoreResultCallback;
import common.Prefs;

import utils.JsonUtils;
import utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * description ：上报已看
 */
public class ReportPlayedTask extends TimerTask {

    @Override
    public void run() {
        String key = "k_video_play_set";
        Set<String> videoIds = Prefs.getInstance().preferences.getStringSet(key, new HashSet<>());
        if (videoIds == null || videoIds.isEmpty()) {
            LogUtils.d("", "reportVideoPlayedIdsPeriodic video empty");
            return;
        }
        List<Long> videoIdList = new ArrayList<>();
        for (String videoId : videoIds) {
            try {
                // An id that is not a valid long is skipped after its stack trace is printed. For
                // example, {"12","x"} sends [12].
                videoIdList.add(Long.parseLong(videoId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("videoIds", videoIdList);
        Request request = new Request.Builder()
                .url("https://video-api.example/api/v1/report/played")
                .post(RequestBody.create(new Gson().toJson(map), JsonUtils.JSON_MEDIA_TYPE))
                .build();
        // The stored set is not cleared here, so the same ids are posted again on every run.
        HttpClient.enqueue(request, new IgnoreResultCallback());
    }
}
