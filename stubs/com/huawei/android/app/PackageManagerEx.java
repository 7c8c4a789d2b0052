// Stand-in for the Huawei ROM system API PackageManagerEx (not served by any registry): only the members this app calls.
package com.huawei.android.app;

/** Outside a Huawei ROM there are no Huawei system features. */
public final class PackageManagerEx {
    private PackageManagerEx() {
    }

    public static boolean hasHwSystemFeature(String name) {
        return false;
    }
}
