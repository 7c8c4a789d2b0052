package download;

/**
 * One app-level report handed to ReportManager.submit: the three codes are sent as given, params
 * is the JSON text built by ReportParams, count is how many times the reported thing happened.
 */
public final class ReportTask {

    public final int type;
    public final int action;
    public final int level;
    public final String params;
    public final int count;

    public ReportTask(int type, int action, int level, String params, int count) {
        this.type = type;
        this.action = action;
        this.level = level;
        this.params = params;
        this.count = count;
    }
}
