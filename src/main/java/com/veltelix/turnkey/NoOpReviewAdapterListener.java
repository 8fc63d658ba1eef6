/*
 * Shared, stateless ReviewCallback with no behavior of its own; the private constructor keeps a
 * single instance.
 */
package com.veltelix.turnkey;

final class NoOpReviewAdapterListener implements ReviewAdapter.ReviewCallback {
    private NoOpReviewAdapterListener() {
    }

    static final ReviewAdapter.ReviewCallback INSTANCE = new NoOpReviewAdapterListener();
}
