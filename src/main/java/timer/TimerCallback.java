/*
 * Declares start, stop, pause, resume, scheduling and delay operations for timer implementations.
 */
package timer;

public interface TimerCallback {
	void start();
	void scheduleAt(long time);
	void stop();
	void setDelay(long millis);
	void pause();
	void resume();
}
