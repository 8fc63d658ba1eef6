package com.veltelix.turnkey;

final class ScrollToTopRunnable3 implements Runnable {

    @Override
    public void run() {
        // Scrolls so the advanced section's top edge sits at the top of the viewport.
        host.scrollLayout.smoothScrollTo(0, host.advancedLayout.getTop());
    }

    private final AgentFragment host;

    ScrollToTopRunnable3(AgentFragment host) {
        this.host = host;
    }
}
