/*
 * Declares an empty package-private class with no members.
 */
package com.d.a.f;

class WeiboShareStub {
}
