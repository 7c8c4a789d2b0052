// Stand-in for the one-tap phone-number login SDK (not served by any registry): only the members this app calls.
package com.mobile.auth.gatewayauth;

/** The SDK's log switch, reached through PhoneNumberAuthHelper.getReporter(). */
public class PnsReporter {
    private volatile boolean loggerEnable;

    PnsReporter() {
    }

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }
}
