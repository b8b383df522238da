/*
 * Declares an empty final class that holds no members.
 */
package com.norridor.nohelper;

public final class AppConstants {

}
