/*
 * Kotlin Function0 that returns the fixed string given at construction on every call.
 */
package com.pelvivel.app.cylador.widget;

import kotlin.jvm.functions.Function0;

public final class StringSupplier implements Function0 {
    public final String value;
    public StringSupplier(String value) {
        this.value = value;
    }
    @Override
    public Object invoke() {
        return value;
    }
}
