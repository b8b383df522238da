/*
 * The public logging class; it adds nothing to Logger.
 */
package net.b.a.a.a.log;

public class AppLogger extends Logger {	
}
