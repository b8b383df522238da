/*
 * Sends plain text to other apps with an ACTION_SEND intent wrapped in the system chooser.
 */
package com.share.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ShareUtils {

  /**
   * Offers the text to every app that takes plain text, through the system chooser headed by the
   * title, which also goes along as the subject.
   */
  public static void shareText(Context context, String title, String text) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    // The type decides which apps the chooser lists.
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_SUBJECT, title);
    intent.putExtra(Intent.EXTRA_TEXT, text);
    // The chooser asks every time, even when the user has set a default app for this type.
    Intent chooser = Intent.createChooser(intent, title);
    // Outside an Activity the chooser needs a task of its own.
    if (!(context instanceof Activity)) {
      chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(chooser);
  }
}
