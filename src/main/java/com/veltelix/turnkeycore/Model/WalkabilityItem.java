/*
 * Holds seven whole-number category counts and a fractional walk score, readable only through
 * getters. No constructor or setter here assigns them, so a plain new instance reads zero for
 * every field.
 */
package com.veltelix.turnkeycore.Model;

public class WalkabilityItem {
    private int errands;
    private int groceries;
    private int nightLife;
    private int parks;
    private int restaurants;
    private int schools;
    private int shopping;
    private float walkScore;

    public int getErrands() {
        return errands;
    }

    public int getGroceries() {
        return groceries;
    }

    public int getNightLife() {
        return nightLife;
    }

    public int getParks() {
        return parks;
    }

    public int getRestaurants() {
        return restaurants;
    }

    public int getSchools() {
        return schools;
    }

    public int getShopping() {
        return shopping;
    }

    public float getWalkScore() {
        return walkScore;
    }
}
