/*
 * Runs storage migration, gated on the last external-storage check.
 */
package download;

public class MigrationTask implements Runnable {
	@Override
	public void run() {
		StorageMigrator.migrate(false, StorageMigrator.externalStorageReady);
	}
}
