/*
 * Plugin package record holding type, version, package name, callback, dialog and checksum
 * helpers.
 */
package download;

import viewmodel.CallbackHolder;

public class PluginEntry {
	
	public String packageType;
	public int versionCode;
	public CallbackHolder callback;
	public GuideDialogFragment dialog;
	public ChecksumMap checksum;
	public Hasher hasher;
	public String packageName;
	
	public boolean isPandoraPackage() {
		// A null type gives false.
		return "pandoraapk".equals(packageType) || "pandorajar".equals(packageType);
	}
}
