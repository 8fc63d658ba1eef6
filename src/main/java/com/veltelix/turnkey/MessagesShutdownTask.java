/*
 * Run once by the scheduler an hour after the chat opens, it stops polling.
 */
package com.veltelix.turnkey;

final class MessagesShutdownTask implements Runnable {
    private final MessageComposeFragment.RefreshScheduler scheduler;

    @Override
    public final void run() {

        MessagesShutdownTask that = this;

        MessageComposeFragment.RefreshScheduler scheduler = that.scheduler;

        // cancel(true) stops further refresh runs; shutdown then lets the executor's thread end.
        scheduler.refreshFuture.cancel(true);
        scheduler.executor.shutdown();
    }

    MessagesShutdownTask(MessageComposeFragment.RefreshScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
