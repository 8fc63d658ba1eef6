/*
 * Declares a single callback, perform, that takes no arguments and returns nothing.
 */
package com.veltelix.turnkey;

interface Action {
    void perform();
}
