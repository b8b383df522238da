/*
 * Turns a download and the name the server suggests into a file name, which a PathResolver then
 * maps to a File.
 */
package net.sdk.common.lib.core.download.builder;

import net.sdk.common.lib.core.download.model.DownloadInfo;

public interface PathBuilder {

	/**
	 * The file name for a download; name is a Content-Disposition value or null.
	 */
	String build(DownloadInfo downloadInfo, String name);
}
