/*
 * Scheduled every 10 seconds by MessageComposeFragment, each run re-requests page 0 of the
 * fragment's chat and delivers the result to the fragment's onResponse.
 */
package com.veltelix.turnkey;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkey.API.ApiUtils;

final class MessagesRefreshTask implements Runnable {
    private final MessageComposeFragment.RefreshScheduler scheduler;

    @Override
    public final void run() {

        MessagesRefreshTask that = this;

        MessageComposeFragment.RefreshScheduler scheduler = that.scheduler;

        // Exceptions are caught because an exception escaping a periodic task would stop all of
        // its later runs.
        try {
            ApiUtils.getAuthed(scheduler.fragment.getActivity()).getMyServiceProviderMessages(that.scheduler.fragment.chatId, 0).enqueue(that.scheduler.fragment);
        } catch (Exception e) {
            Log.d("fail pull hubs", String.valueOf(e.getMessage()));
            Crashlytics.logException(e);
        }
    }

    MessagesRefreshTask(MessageComposeFragment.RefreshScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
