/*
 * Declares an empty public final class with no members.
 */
package com.e.a.a;

public final class ConstantsHolder {
}
