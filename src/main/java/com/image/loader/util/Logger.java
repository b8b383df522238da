package com.image.loader.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class Logger {
   private static volatile boolean loggingEnabled = true;
   private static volatile boolean debugEnabled = false;

   /**
    * Formats only when args are given, so a message with a literal '%' and no args is logged as
    * is. An error appends its stack trace, and a null message takes the error's text.
    */
   private static void println(int priority, Throwable error, String message, Object... args) {
      if(loggingEnabled) {
         if(args.length > 0) {
            message = String.format(message, args);
         }

         if(error != null) {
            if(message == null) {
               message = error.getMessage();
            }

            message = String.format("%1$s\n%2$s", new Object[]{message, Log.getStackTraceString(error)});
         }

         Log.println(priority, ImageLoader.TAG, message);
      }

   }

   /**
    * Debug output needs both the debug flag and the logging flag on.
    */
   public static void debug(String message, Object... args) {
      if(debugEnabled) {
         // Priorities 3 to 6 are Log.DEBUG, INFO, WARN and ERROR.
         println(3, (Throwable)null, message, args);
      }

   }

   public static void info(String message, Object... args) {
      println(4, (Throwable)null, message, args);
   }

   public static void warn(String message, Object... args) {
      println(5, (Throwable)null, message, args);
   }

   public static void error(String message, Object... args) {
      println(6, (Throwable)null, message, args);
   }

   public static void logError(Throwable e) {
      println(6, e, (String)null, new Object[0]);
   }

   public static void setDebugEnabled(boolean enabled) {
      debugEnabled = enabled;
   }

   public static void setLoggingEnabled(boolean enabled) {
      loggingEnabled = enabled;
   }
}
