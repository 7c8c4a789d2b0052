/*
 * Appends a message to a shared builder and logs all text gathered so far.
 */
package download;

import app.ipcheck.Logger;

public final class LogHelper {
	
	public static void appendAndLog(StringBuilder content, String message) {
		content.append(message);
		Logger.d(content.toString());
	}
}
