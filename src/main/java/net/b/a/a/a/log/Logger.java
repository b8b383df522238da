/*
 * Adds static formatting and throwable logging methods on top of LogBase, all with empty bodies.
 * The shared static tag is set to a fixed default when the class loads.
 */
package net.b.a.a.a.log;

public class Logger extends LogBase {
 
	public static String tag;

	private static String defaultTag() {
		return "Test";
	}

	static {
		tag = defaultTag();
	}
	
	public static void formatMessage(String msg, Object... objects) {
	}

	public static void formatInfo(String tag, String msg,
			Object... objects) {
	}
 
	
	public static void formatWarning(String tag, String msg, Object... objects){
	}
	
	public static void formatError(String msg, Object... objects){
	}
	
	
	
	public static void logThrowable(Throwable e) {
	}
}
