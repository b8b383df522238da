/*
 * Response envelope whose "d" payload is parsed as a gift request.
 */
package com.norridor.nohelper.entity.json;

import com.norridor.nohelper.entity.Gift_Request;

public class GiftRequestJson extends OwJsonBaseImpl<Gift_Request> {

}
