/*
 * Registry of task handlers keyed by each handler's own key; the first registration for a key wins
 * and later ones are refused.
 */
package download;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class HandlerRegistry {
	
	public static final Map<String, TaskHandler> registry = new LinkedHashMap<>();
	
	public static boolean register(String key, TaskHandler handler) {
		if (TextUtils.isEmpty(key)) return false;
		
		// A handler is accepted only under the key it reports, so a lookup by that key finds it.
		if (!key.equals(handler.getKey())) {
			return false;
		}
		
		synchronized (registry) {
			if (registry.containsKey(handler.getKey())) {
				return false;
			}
			
			registry.put(handler.getKey(), handler);
			return true;
		}
	}
	
	public static TaskHandler find(String key) {
		if (TextUtils.isEmpty(key)) return null;
		
		synchronized (registry) {
			// An unknown key returns null.
			return registry.containsKey(key) ? registry.get(key) : null;
		}
	}
}
