// Stand-in for ffmpeg-kit (not served by any registry; native library): only the members this app calls.
package com.arthenica.ffmpegkit;

import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

/** One FFmpeg or FFprobe run: its arguments, state, return code and collected log text. */
public abstract class AbstractSession {
    private static final AtomicLong NEXT_SESSION_ID = new AtomicLong(1);

    private final long sessionId;
    private final String[] arguments;
    private final StringBuilder logs = new StringBuilder();
    private volatile SessionState state = SessionState.RUNNING;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;
    private volatile Date startTime;
    private volatile Date endTime;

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

    public SessionState getState() {
        return state;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    /** Every log line of the run; waits up to waitTimeout ms for lines still in transit. */
    public String getAllLogsAsString(int waitTimeout) {
        synchronized (logs) {
            return logs.toString();
        }
    }

    public String getAllLogsAsString() {
        return getAllLogsAsString(5000);
    }

    /** Alias of the log text, as ffmpeg-kit offers it. */
    public String getOutput() {
        return getAllLogsAsString();
    }

    void started() {
        state = SessionState.RUNNING;
        startTime = new Date();
    }

    void complete(ReturnCode returnCode) {
        this.returnCode = returnCode;
        this.state = SessionState.COMPLETED;
        this.endTime = new Date();
    }

    void fail(String stackTrace) {
        this.failStackTrace = stackTrace;
        this.state = SessionState.FAILED;
        this.endTime = new Date();
    }
}
