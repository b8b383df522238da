/*
 * Event kinds for stats reports, each with a fixed int code.
 */
package com.norridor.nohelper.stats;

public enum ActionType {
	SHOW(0),
	CLICK(1),
	DOWNLOAD(2),
	INSTALL(3),
	CLICK_TIPS(4),
	CLICK_PUSH(5),
	CLICK_GAMEBOX(6);

	private int code;

	ActionType(int value) {
		code = value;
	}

	public int getValue() {
		return code;
	}
}
