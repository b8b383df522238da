/*
 * Envelope whose "d" object carries a "list" of combined search result groups.
 */
package com.norridor.nohelper.entity.json;

import com.norridor.nohelper.entity.ListItem_Search_Complex;
import com.norridor.nohelper.entity.data.CommonListData;

public class SearchComplexJson extends OwJsonBaseImpl<CommonListData<ListItem_Search_Complex>> {
}
