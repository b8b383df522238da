/*
 * Maps a name that a PathBuilder built to the File the download is written to.
 */
package net.sdk.common.lib.core.download.resolver;

import java.io.File;

public interface PathResolver {

	/**
	 * The file that a built name is written to.
	 */
	File resolve(String path);
}
