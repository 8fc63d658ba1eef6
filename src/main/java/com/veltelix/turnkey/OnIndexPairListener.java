/*
 * Callback interface whose single method receives two int positions together.
 */
package com.veltelix.turnkey;

interface OnIndexPairListener {
    public void onIndexPair(int position1, int position2);
}
