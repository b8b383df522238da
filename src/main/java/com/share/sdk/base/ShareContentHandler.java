/*
 * Contract for a share target that sends a ShareInfo's content on to its destination.
 */
package com.share.sdk.base;

public interface ShareContentHandler {

  void share(ShareInfo shareInfo);
}
