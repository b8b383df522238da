/*
 * Response envelope whose "d" payload is parsed into the home index data.
 */
package com.norridor.nohelper.entity.json;

import com.norridor.nohelper.entity.IndexHomeData;

public class IndexHomeJson extends OwJsonBaseImpl<IndexHomeData> {
}
