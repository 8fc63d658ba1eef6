package com.veltelix.turnkey;

final class NoOpListener implements ReviewAdapter2.ReviewListener {

    /**
     * Shared instance with an empty body, so only the interface's own defaults apply.
     */
    static final ReviewAdapter2.ReviewListener noOpListener = new NoOpListener();

    private NoOpListener() { }
}
