/*
 * Keeps cache entries in a shared insertion-ordered map and removes an entry only when its key and
 * version both match.
 */
package download;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class CacheRegistry {
	public static Map<String, CacheEntry> entries = new LinkedHashMap<>();
	
	public static void removeEntry(String cacheKey, int cacheVersion) {
		if (TextUtils.isEmpty(cacheKey)) return;
		synchronized (entries) {
			CacheEntry entry = entries.get(cacheKey);
			if (entry != null) {
				// A caller with a stale version leaves a newer entry under the same key in place.
				if (cacheKey.equals(entry.key) && entry.version == cacheVersion) {
					entries.remove(cacheKey);
				}
			}
		}
	}
	
	public static class CacheEntry {
		public int version;
		public String key;
		public String tag;
	}
}
