/*
 * Review listener that overrides nothing; the private constructor makes noOpListener its only
 * instance.
 */
package com.veltelix.turnkey;

final class NoOpReviewListener implements ServiceProviderReviewAdapter.ReviewListener {

    static final ServiceProviderReviewAdapter.ReviewListener noOpListener = new NoOpReviewListener();

    private NoOpReviewListener() { }
}
