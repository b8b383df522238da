package com.norridor.nohelper.widget;

import com.norridor.nohelper.entity.json.OwJsonBaseImpl;

/**
 * Response wrapper whose data is a SuggestionResult, read in SearchLayout.onResult.
 */
class SuggestionResponse extends OwJsonBaseImpl<SuggestionResult> {

}
