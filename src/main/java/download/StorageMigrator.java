/*
 * Moves old cache folders from an app-specific directory under internal files storage to the
 * location CacheUtils gives. It then records whether the old download or .cache folders still
 * exist, provided external storage permissions are granted. migrate is the entry point. It works
 * only off the main thread and ends with checkExternalStorage, whose flag MigrationTask passes
 * back in as the second argument.
 */
package download;

import app.ipcheck.Logger;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import download.CacheUtils;

public class StorageMigrator {
	
	public static final File storageRoot = new File(AppState.context.getFilesDir(), AppInfo.getSuffix());
	public static final File notifyDir = new File(storageRoot, "notify");
	public static boolean externalStorageReady = true;
	
	public static boolean migrateDirectory(File dir /** notify dir */, String cacheDirName) {
		boolean result = false;
		File cacheDir = new File(dir, cacheDirName);
		// The source folder is named by the first four characters of the suffix, computed once and
		// kept in AppInfo.suffix; getSuffix must return at least four characters.
		File from = new File(cacheDir, AppInfo.suffix == null ? (AppInfo.suffix = AppInfo.getSuffix().substring(0, 4)) : AppInfo.suffix);
		if (from.exists()) {
			try {
				if (BuildFlags.debug)
					Logger.d("Start migrate directory: " + from.getAbsolutePath());
				
				File to = CacheUtils.getCacheDir(cacheDirName, null, false, false);
				// An existing target is kept, and the source is deleted either way.
				if (!to.exists()) {
					if (BuildFlags.debug)
						Logger.d("Target directory not exist, copy old one");
					
					FileOps.copy(from, to, false);
				}
				
				FileOps.delete(from);
				
				if (BuildFlags.debug)
					Logger.d("Finish migrate directory: " + to.getAbsolutePath());
				
				if (FileOps.isEmptyDir(cacheDir))
					FileOps.delete(cacheDir);
			} catch (IOException e) {
				if (BuildFlags.debug)
					Logger.e("Error to migrate root path", e);
			}
			// True whenever the source existed, even if copying or deleting threw.
			result = true;
		} else {
			if (BuildFlags.debug)
				Logger.d("Skip migrate: source file not exists: " + from.getAbsolutePath());
		}
		return result;
	}
	
	public static synchronized void checkExternalStorage() {
		if (AppState.context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| AppState.context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			externalStorageReady = false;
			return;
		}
		
		// Either old folder being present counts as ready.
		externalStorageReady = new File(notifyDir, "download").exists()
				|| new File(notifyDir, ".cache").exists();
	}
	
	public static synchronized void migrate(boolean stage1, boolean stage2) {
		if (BuildFlags.debug)
			Logger.d("Try migrate @thread[" + Thread.currentThread().getName() + "]");
		Handler handler = TaskExecutor.mainHandler;
		
		// only off the main thread
		if (Looper.getMainLooper().equals(Looper.myLooper()) || !stage2) {
			return;
		}
		
		if (!stage1) {
			migrateDirectory(notifyDir, "download");
			migrateDirectory(notifyDir, ".cache");
			
			if (FileOps.isEmptyDir(storageRoot))
				FileOps.delete(storageRoot);
		}
		
		checkExternalStorage();
	}
}
