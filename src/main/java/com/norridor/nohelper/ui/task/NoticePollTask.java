/*
 * Runs one notice poll. If the stored session is signed in, it requests the notice URL for that
 * user and session and decodes the reply. It then replaces the shared notice list in AppInstance
 * and posts the first notice to the handler. A missing login, an unusable reply or any exception
 * ends the run without a message.
 */
package com.norridor.nohelper.ui.task;

import android.os.Bundle;
import android.os.Handler;

import com.norridor.android.user.UserSession;
import com.norridor.nohelper.AppInstance;
import com.norridor.nohelper.PollNoticeService;
import com.norridor.nohelper.api.ApiUrls;
import com.norridor.nohelper.entity.Gift_Item_Notice;
import com.norridor.nohelper.entity.json.NoticeGiftListJson;
import com.norridor.nohelper.network.RequestManager;

import java.util.List;

/**
 * One poll, on the service's executor: fetches the signed-in user's gift notices, keeps them as
 * the app's notice list and hands the first one to the handler (message 1), which has its alarm
 * set; each notice shown then schedules the next one from the list.
 */
public class NoticePollTask implements Runnable {

    /**
     * The service is the Context for the session lookup and the request.
     */
    private final PollNoticeService service;
    private final Handler handler;

    public NoticePollTask(PollNoticeService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void run() {
        UserSession session = UserSession.getInstance(service);
        if (!session.isLoggedIn()) {
            return;
        }
        try {
            String reply = RequestManager.fetch(service, ApiUrls.getNoticeUrl(session.getUserId(), session.getSessionId()));
            NoticeGiftListJson json = ApiUrls.fromJson(reply, NoticeGiftListJson.class);
            // A nonzero code or an empty data list leaves the previous notices in place, so a poll
            // with nothing new keeps the old list.
            if (json == null || json.getCode() != 0 || json.getData() == null || json.getData().isEmpty()) {
                return;
            }
            List<Gift_Item_Notice> notices = AppInstance.getInstance().getGiftNotices();
            // The list is cleared and refilled in place, so anything holding the same list object
            // sees the new notices.
            notices.clear();
            notices.addAll(json.getData());
            Bundle bundle = new Bundle();
            // Index 0 exists, because the check above returns when data is empty.
            bundle.putParcelable("notice_broadcast_bundle", notices.get(0));
            // what is 1 and obj is the bundle; the message is handled on the handler's own thread,
            // not on this one.
            handler.obtainMessage(1, bundle).sendToTarget();
        } catch (Exception e) {
            // A failed poll changes nothing; the next one comes 45 minutes later.
        }
    }
}
