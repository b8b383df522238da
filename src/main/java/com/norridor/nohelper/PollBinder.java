/*
 * Local binder that hands a client in the same process the PollNoticeService instance itself.
 */
package com.norridor.nohelper;

import android.os.Binder;

class PollBinder extends Binder {

	final PollNoticeService service;

	PollBinder(PollNoticeService service) {
		this.service = service;
	}

	public PollNoticeService getService() {
		return service;
	}

}
