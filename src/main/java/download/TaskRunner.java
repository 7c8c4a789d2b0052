package download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs report work off the calling thread. One daemon worker runs the tasks in the order they
 * were given, so queued events are sent one batch at a time.
 */
public final class TaskRunner {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "report-runner");
        t.setDaemon(true);
        return t;
    });

    private TaskRunner() {
    }

    public static void run(Runnable task) {
        executor.execute(task);
    }
}
