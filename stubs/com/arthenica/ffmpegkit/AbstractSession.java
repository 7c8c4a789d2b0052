// Stand-in for ffmpeg-kit (not served by any registry; native library): only the members this app calls.
package com.arthenica.ffmpegkit;

import java.util.concurrent.atomic.AtomicLong;

/** One FFmpeg or FFprobe run: its arguments, return code and the program's output as its logs. */
public abstract class AbstractSession {
    private static final AtomicLong NEXT_SESSION_ID = new AtomicLong(1);

    private final long sessionId;
    private final String[] arguments;
    private final StringBuilder logs = new StringBuilder();
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;

    protected AbstractSession(String[] arguments) {
        this.sessionId = NEXT_SESSION_ID.getAndIncrement();
        this.arguments = arguments;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String[] getArguments() {
        return arguments;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** Why the program could not run; null when it ran, whatever its return code. */
    public String getFailStackTrace() {
        return failStackTrace;
    }

    /** The program's output so far; a run ends only once all of it is read, so nothing is in transit to wait for. */
    public String getAllLogsAsString(int waitTimeout) {
        synchronized (logs) {
            return logs.toString();
        }
    }

    void log(char[] text, int length) {
        synchronized (logs) {
            logs.append(text, 0, length);
        }
    }

    void complete(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    void fail(String stackTrace) {
        this.failStackTrace = stackTrace;
    }
}
