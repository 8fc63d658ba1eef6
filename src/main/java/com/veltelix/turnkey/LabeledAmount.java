/*
 * Pairs a label with an amount; only amount is visible outside the class.
 */
package com.veltelix.turnkey;

final class LabeledAmount {
    private String label = "";
    double amount = 0.0;

    LabeledAmount(String label, double amount) {
        this.label = label;
        this.amount = amount;
    }
}
