/*
 * An empty package-private class; it declares no fields or methods.
 */
package com.norridor.nohelper.widget;

class PlaceholderBase {
}
