/*
 * Plain stand-in for the common library's module manager, which the gift list calls on creation:
 * the library isn't to be had, and this app ships no optional modules for it to start, so init
 * does nothing.
 */
package net.android.common.module;

import android.content.Context;

public class ModuleManager {

    public static void init(Context context) {
    }
}
