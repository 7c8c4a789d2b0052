/*
 * Mutable description of one download: its URL, an optional target file, cookie, referer and
 * headers, plus status, priority, retry and progress fields.
 */
package download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;

public class DownloadTask {
	public int status;
	public int priority = 1;
	@NonNull
	public String url;
	@Nullable
	public File targetFile;
	@Nullable
	public String cookie;
	@Nullable
	public String referer;
	@Nullable
	public Map<String, String> headers;
	public boolean allowResume = true;
	
	public int retryCount;
	public long downloadedBytes;
	
	public DownloadTask(@NonNull String url, @NonNull String path) {
		this.url = url;
		targetFile = new File(path);
	}
	
	/**
	 * Leaves targetFile null, unlike the path constructor.
	 */
	public DownloadTask(@NonNull String url) {
		this.url = url;
	}
	
	@Override
	public String toString() {
		// Debug builds print status and URL; other builds use Object's default string.
		if (BuildFlags.debug)
			return "Status=" + status + "\nmUrl=" + url;
		return super.toString();
	}
}
