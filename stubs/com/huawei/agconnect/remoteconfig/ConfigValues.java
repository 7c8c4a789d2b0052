// Stand-in for the AppGallery Connect Remote Configuration SDK (not served by any registry): only the members this app calls.
package com.huawei.agconnect.remoteconfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The parameter values that a fetch brought. */
public class ConfigValues {
    final Map<String, Object> values;

    ConfigValues(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }
}
