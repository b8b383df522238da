/*
 * Static logging methods whose bodies are empty, so every call returns without output.
 */
package net.b.a.a.a.log;

class LogBase {
	protected static boolean debugEnabled = false;

	public static void logError(String tag, Object message, Throwable e) {
	}
	
	public static void logWarn(String tag,String message) {
	}

	public static void logInfo(String tag, String msg) {
	}

}
