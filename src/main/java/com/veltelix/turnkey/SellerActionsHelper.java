package com.veltelix.turnkey;

/**
 * Helper held by the seller's guided steps; the steps use none of its members yet.
 */
final class SellerActionsHelper {
}
