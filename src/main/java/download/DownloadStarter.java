package download;

import app.ipcheck.Logger;
import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads a task's uri into a cache file named after the uri. On completion it copies that file
 * to the final save path, reports start and success events, and moves the matching queue on.
 */
public class DownloadStarter {

    /**
     * Always returns true. A failure to create the cache file is only printed, and the request is
     * still enqueued with that path.
     */
    public static boolean startDownload(DownloadTask task) {
        if (BuildFlags.DEBUG) {
            Logger.log("download task: " + task.toString());
        }
        //得到参数
        Context context = AppState.context;
        String uri = task.uri;
        String id = task.id;
        int cacheVersion = CacheKeys.version;
        //离线文件存放目录
        PluginEntry entry = AppState.getEntry(id);
        // With no entry or no holder this stays false, and the non-Pandora cache location is used.
        boolean isPandoraPackage = false;
        if (entry != null && entry.holder != null) {
            isPandoraPackage = entry.holder.isEnabled();
        }
        // Migration runs before the cache directory is resolved, so the lookup below sees the
        // storage layout for the same mode.
        StorageMigrator.migrate(isPandoraPackage, StorageMigrator.externalStorageReady);
        File dir = CacheUtils.getCacheDir(".cache", null, isPandoraPackage, true);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name comes from the uri alone, so two tasks with the same uri share one cache file.
        File cacheFile = new File(dir, ConfigSource.toFileName(uri));
        if (!cacheFile.exists()) {
            try {
                cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String targetFilePath = cacheFile.getAbsolutePath();
        RequestQueue queue = RequestQueue.getInstance();
        DownloadCallback callback = new DownloadCallback(context, task);
        DownloadRequest request = new DownloadRequest(task.uri, targetFilePath);
        // onProgress compares against this total to force a final progress event once the full
        // size is reached.
        request.totalBytes = task.size;
        request.retryCount = 73729;
        request.referer = "dgbnt";
        queue.enqueue(new FileDownloadTask(context, request, callback));
        return true;
    }

    /**
     * extras picks the flow: "preload_bkg", "preload_file", or anything else, which is treated as
     * a click download.
     */
    public static final class DownloadTask {
        public String id, uri, allowedNetworkTypes, extras;
        public long size;

        @Override
        public String toString() {
            return "notify id: " + id + ", uri: " + uri + ", size: " + size + ", allowedNetworkTypes: " + allowedNetworkTypes + ", extras: " + extras;
        }
    }

    public static class DownloadCallback implements DownloadListener {

        public final DownloadTask task;
        public ProgressBus reporter;

        public DownloadCallback(@NonNull Context context, @NonNull DownloadTask task) {
            this.task = task;
            this.reporter = ProgressBus.getInstance();
        }

        /**
         * Both start at 0, so the first event needs more than 4096 bytes downloaded.
         */
        public long lastTime;
        public long lastBytes;

        @Override
        public void onStart(@NonNull Context context, @NonNull DownloadRequest task, long fileSize) {
            // "preload_bkg" reports nothing, "preload_file" reports NRAuDown, and every other type
            // reports NRClDown. A null or blank id skips the report.
            if (!"preload_bkg".equals(this.task.extras)) {
                if ("preload_file".equals(this.task.extras)) {
                    DownloadTask taskDownload = this.task;
                    String autoId = taskDownload.id;
                    String url = taskDownload.uri;
                    Reporter urlReporter = UninstallReporter.reporter;
                    if (autoId != null && autoId.trim().length() != 0) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("id", autoId);
                            json.put("url", url);
                            if (BuildFlags.DEBUG) {
                                Logger.log("reportEventAutoDownloadStart,KEY = NRAuDown,value=" + json.toString());
                            }
                            urlReporter.report("NRAuDown", 0, json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    DownloadTask taskDownload = this.task;
                    String autoId = taskDownload.id;
                    String url = taskDownload.uri;
                    Reporter urlReporter = UninstallReporter.reporter;
                    if (autoId != null && autoId.trim().length() != 0) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("id", autoId);
                            json.put("url", url);
                            if (BuildFlags.DEBUG) {
                                Logger.log("reportEventClickDownloadStart,KEY = NRClDown,value=" + json.toString());
                            }
                            urlReporter.report("NRClDown", 0, json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void onProgress(@NonNull Context context, @NonNull DownloadRequest task, long downloadedBytes) {
            String adId = this.task.id;
            // No progress event is posted until the request has a target file.
            if (task.targetFile != null) {
                long time = System.currentTimeMillis();
                // at least 4 KB and 1.5 s since the last event, or the download has reached its full size
                if ((downloadedBytes - lastBytes > 4096 && time - lastTime > 1500) ||
                        downloadedBytes == task.totalBytes) {
                    // With lastBytes 10000 at 0 ms, 15000 bytes at 1000 ms posts nothing, but
                    // 15000 bytes at 1600 ms does.
                    ProgressEvent event = new ProgressEvent();
                    event.url = task.url;
                    task.targetFile.getAbsolutePath();
                    reporter.post(event);
                    this.lastBytes = downloadedBytes;
                    this.lastTime = time;
                }
            }
        }

        @Override
        public void onComplete(@NonNull Context context, @NonNull DownloadRequest task, @Nullable byte[] content) {
            if (BuildFlags.DEBUG) {
                LogHelper.appendAndLog(new StringBuilder("download info extras is : ").append(this.task.extras).append(", uri is : "), this.task.uri);
            }
            // Only a 200 is copied to the save path. status is then rewritten to 200 if the copy
            // succeeds, or 492 if it fails or throws.
            if (task.status == 200) {
                File cacheFile = task.targetFile;
                String uri = this.task.uri;
                String adId = this.task.id;
                int cacheVersion = CacheKeys.version;
                File targetFile = new File(AppState.buildSavePath(uri, adId));
                if (BuildFlags.DEBUG) {
                    Logger.log("generateCompleteSaveFilePath fileName: " + targetFile.getAbsolutePath());
                }
                // From here targetFile points at the save path, even when the copy fails.
                task.targetFile = targetFile;
                int statusCode = 492;
                boolean success = false;
                // With no cache file the copy is skipped and status becomes 492.
                if (cacheFile != null) {
                    try {
                        success = FileUtils.copy(cacheFile, targetFile);
                        statusCode = success ? 200 : 492;
                    } catch (Throwable ioe) {
                        if (BuildFlags.DEBUG) {
                            ioe.printStackTrace();
                        }
                    }
                    // The partial target is deleted so a failed copy leaves no file at the save
                    // path.
                    if (!success) {
                        task.targetFile.delete();
                    }
                } else {
                    Logger.log("copy fail cacheFile=" + cacheFile + ", targetFile=" + task.targetFile);
                }
                task.status = statusCode;
            }
            // The success event is sent only when the saved file parses as a package archive.
            // Otherwise nothing is reported, but dequeuing still happens.
            if (task.status == 200 && !"preload_bkg".equals(this.task.extras)) {
                File targetFile = task.targetFile;
                if (targetFile != null) {
                    PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(task.targetFile.getAbsolutePath(), 0);
                    if (packageInfo != null) {
                        if ("preload_file".equals(this.task.extras)) {
                            DownloadTask taskDownload = this.task;
                            String autoId = taskDownload.id;
                            String url = taskDownload.uri;
                            String autoPackage = packageInfo.packageName;
                            Reporter urlReporter = UninstallReporter.reporter;
                            if (autoId != null && autoId.trim().length() != 0) {
                                try {
                                    JSONObject json = new JSONObject();
                                    json.put("id", autoId);
                                    json.put("url", url);
                                    json.put("pkgname", autoPackage);
                                    if (BuildFlags.DEBUG) {
                                        Logger.log("reportEventAutoDownloadSuccess,KEY = NRAuDownSu,value=" + json.toString());
                                    }
                                    urlReporter.report("NRAuDownSu", 0, json.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            DownloadTask taskDownload = this.task;
                            String autoId = taskDownload.id;
                            String url = taskDownload.uri;
                            String autoPackage = packageInfo.packageName;
                            Reporter urlReporter = UninstallReporter.reporter;
                            if (autoId != null && autoId.trim().length() != 0) {
                                try {
                                    JSONObject json = new JSONObject();
                                    json.put("id", autoId);
                                    json.put("url", url);
                                    json.put("pkgname", autoPackage);
                                    if (BuildFlags.DEBUG) {
                                        Logger.log("reportEventClickDownloadSuccess,KEY = NRClDownSu,value=" + json.toString());
                                    }
                                    urlReporter.report("NRClDownSu", 0, json.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

            // The task leaves its queue whatever its status, keyed by id and uri. Preload types
            // use preloadQueue and all others use downloadQueue.
            String cacheKey = CacheKeys.buildKey(this.task.id, this.task.uri);
            if ("preload_bkg".equals(this.task.extras) || "preload_file".equals(this.task.extras)) {
                boolean result = DownloadQueue2.preloadQueue.dequeue(cacheKey);
                if (BuildFlags.DEBUG) {
                    Logger.log("dequeue preload success: " + result);
                }
            } else {
                boolean result = DownloadQueue2.downloadQueue.dequeue(cacheKey);
                if (BuildFlags.DEBUG) {
                    Logger.log("dequeue download success: " + result);
                }
            }
            int resultCode = task.status;
            PluginEntry adItem = AppState.getEntry(this.task.id);
            // The handler runs only for a successful download whose entry is a Pandora package.
            if (adItem != null && resultCode == 200 && adItem.isPandoraPackage()) {
                DownloadedEntryHandler.getInstance().handle(adItem);
            }

            FetchListener dispatcher = FetchListener.getInstance();
            String id = this.task.id;
            String type = this.task.extras;
            if (BuildFlags.DEBUG) {
                LogHelper.appendAndLog(new StringBuilder().append("resultCode=").append(resultCode).append(", type=").append(type).append(", rcmID="), id);
            }
            // This check runs after the dequeue above, so the finished task no longer counts
            // toward the queue being non-empty.
            if ("preload_bkg".equals(type) || "preload_file".equals(type)) {
                DownloadQueue2 preloadQueue = DownloadQueue2.preloadQueue;
                if (preloadQueue.isEmpty()) {
                    if (BuildFlags.DEBUG) {
                        Logger.log("preload queue is empty");
                    }
                    // With no preload work left, type 8 is scheduled with a delay of 1000.
                    dispatcher.schedule(8, null, 1000);
                } else {
                    boolean result = preloadQueue.startNext();
                    if (BuildFlags.DEBUG) {
                        Logger.log("preload execute next success " + result);
                    }
                }
            } else {
                // The next download starts even after a failure. Type 7 is scheduled only on
                // success.
                DownloadQueue2.downloadQueue.startNext();
                if (resultCode == 200) {
                    FetchListener.TaskRequest request = new FetchListener.TaskRequest();
                    request.type = "download";
                    request.id = id;
                    request.source = "download";
                    dispatcher.schedule(7, request, -1);
                }
            }

        }
    }
}
