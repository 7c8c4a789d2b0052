/*
 * Maps each HttpLoggingInterceptor.Level ordinal to a switch case number: BODY gets 1 and every
 * other level keeps 0.
 */
package app.login2;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class LogLevelSwitchMap {
    public static final int[] $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level;

    static {
        int[] levels = new int[HttpLoggingInterceptor.Level.values().length];
        try {
            levels[HttpLoggingInterceptor.Level.BODY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level = levels;
    }
}
