package app.prefs;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds the name of today's log file.
 */
public class LogFileConfig {

    /**
     * Set once when the class loads, so it keeps that day's name after midnight.
     */
    public static final String logFileName;

    static {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        logFileName = dateFormat.format(new Date()) + "_logs.txt";
    }

}
