/*
 * Holds a listing's features as enum lists and flags. Each list field is public and starts empty,
 * so callers add choices straight into it. The counts and flags are set through setters. The flags
 * have no getters here, so in the shown code only Gson reads them, when it serialises the
 * enclosing Listing.
 */
package com.veltelix.turnkeycore.Model;

import java.util.ArrayList;

/** A listing's feature details (Listing.getDetails()). */
public class ListingDetails {
    /**
     * Gson writes list entries by constant name, so FloorCovering.LINOLEUM becomes "LINOLEUM"; a
     * name Gson does not know, read back, becomes a null entry.
     */
    public ArrayList<Appliance> appliances = new ArrayList<Appliance>();
    public ArrayList<FloorCovering> floorCoverings = new ArrayList<FloorCovering>();
    public ArrayList<Room> rooms = new ArrayList<Room>();
    public ArrayList<CoolingSystem> coolingSystems = new ArrayList<CoolingSystem>();
    /**
     * heatingSystems and heatingFuels may contain NONE, which marks an explicit choice, unlike an
     * empty list.
     */
    public ArrayList<HeatingSystem> heatingSystems = new ArrayList<HeatingSystem>();
    public ArrayList<HeatingFuel> heatingFuels = new ArrayList<HeatingFuel>();
    public ArrayList<RoofType> roofTypes = new ArrayList<RoofType>();
    public ArrayList<ExteriorType> exteriorTypes = new ArrayList<ExteriorType>();
    public ArrayList<ParkingType> parkingTypes = new ArrayList<ParkingType>();
    /**
     * yearUpdated is a primitive and reads 0 when it was never set or is missing from the JSON.
     */
    private int yearUpdated;
    /**
     * numParkingSpaces is boxed, so null (unset, and left out of Gson's JSON) stays distinct from
     * 0 spaces.
     */
    private Integer numParkingSpaces;
    private boolean hasBasement;
    /**
     * The twelve flags from hasAttic to wired mirror the IndoorFeatures constants one for one;
     * setting a flag does not touch any list, and adding to a list sets no flag.
     */
    private boolean hasAttic;
    private boolean cableReady;
    private boolean hasCeilingFan;
    private boolean hasDoublePaneWindows;
    private boolean hasFireplace;
    private boolean intercom;
    private boolean hasJettedBathTub;
    private boolean hasSecuritySystem;
    private boolean hasSkylight;
    private boolean hasVaultedCeiling;
    private boolean hasWetBar;
    private boolean wired;
    /**
     * The flags from hasBBQArea to waterfront start false, and Gson writes false values too, since
     * it omits only nulls.
     */
    private boolean hasBBQArea;
    private boolean hasDeck;
    private boolean hasDock;
    private boolean hasDoorman;
    private boolean hasElevator;
    private boolean hasGarden;
    private boolean hasGatedEntry;
    private boolean hasHotTubSpa;
    private boolean hasPatio;
    private boolean hasPond;
    private boolean hasPool;
    private boolean hasPorch;
    private boolean hasRVParking;
    private boolean hasSauna;
    private boolean hasSportsCourt;
    private boolean hasSprinklerSystem;
    private boolean waterfront;

    public int getYearUpdated() {
        return yearUpdated;
    }

    public void setYearUpdated(int yearUpdated) {
        this.yearUpdated = yearUpdated;
    }

    /**
     * Accepts null, which puts the count back to unset.
     */
    public void setNumParkingSpaces(Integer numParkingSpaces) {
        this.numParkingSpaces = numParkingSpaces;
    }

    /**
     * Each setter below only stores its flag; the JSON key is the field name, such as
     * "hasBBQArea", so renaming a field changes the key.
     */
    public void setHasBasement(boolean hasBasement) {
        this.hasBasement = hasBasement;
    }

    public void setHasAttic(boolean hasAttic) {
        this.hasAttic = hasAttic;
    }

    public void setCableReady(boolean cableReady) {
        this.cableReady = cableReady;
    }

    public void setHasCeilingFan(boolean hasCeilingFan) {
        this.hasCeilingFan = hasCeilingFan;
    }

    public void setHasDoublePaneWindows(boolean hasDoublePaneWindows) {
        this.hasDoublePaneWindows = hasDoublePaneWindows;
    }

    public void setHasFireplace(boolean hasFireplace) {
        this.hasFireplace = hasFireplace;
    }

    public void setIntercom(boolean intercom) {
        this.intercom = intercom;
    }

    public void setHasJettedBathTub(boolean hasJettedBathTub) {
        this.hasJettedBathTub = hasJettedBathTub;
    }

    public void setHasSecuritySystem(boolean hasSecuritySystem) {
        this.hasSecuritySystem = hasSecuritySystem;
    }

    public void setHasSkylight(boolean hasSkylight) {
        this.hasSkylight = hasSkylight;
    }

    public void setHasVaultedCeiling(boolean hasVaultedCeiling) {
        this.hasVaultedCeiling = hasVaultedCeiling;
    }

    public void setHasWetBar(boolean hasWetBar) {
        this.hasWetBar = hasWetBar;
    }

    public void setWired(boolean wired) {
        this.wired = wired;
    }

    public void setHasBBQArea(boolean hasBBQArea) {
        this.hasBBQArea = hasBBQArea;
    }

    public void setHasDeck(boolean hasDeck) {
        this.hasDeck = hasDeck;
    }

    public void setHasDock(boolean hasDock) {
        this.hasDock = hasDock;
    }

    public void setHasDoorman(boolean hasDoorman) {
        this.hasDoorman = hasDoorman;
    }

    public void setHasElevator(boolean hasElevator) {
        this.hasElevator = hasElevator;
    }

    public void setHasGarden(boolean hasGarden) {
        this.hasGarden = hasGarden;
    }

    public void setHasGatedEntry(boolean hasGatedEntry) {
        this.hasGatedEntry = hasGatedEntry;
    }

    public void setHasHotTubSpa(boolean hasHotTubSpa) {
        this.hasHotTubSpa = hasHotTubSpa;
    }

    public void setHasPatio(boolean hasPatio) {
        this.hasPatio = hasPatio;
    }

    public void setHasPond(boolean hasPond) {
        this.hasPond = hasPond;
    }

    public void setHasPool(boolean hasPool) {
        this.hasPool = hasPool;
    }

    public void setHasPorch(boolean hasPorch) {
        this.hasPorch = hasPorch;
    }

    public void setHasRVParking(boolean hasRVParking) {
        this.hasRVParking = hasRVParking;
    }

    public void setHasSauna(boolean hasSauna) {
        this.hasSauna = hasSauna;
    }

    public void setHasSportsCourt(boolean hasSportsCourt) {
        this.hasSportsCourt = hasSportsCourt;
    }

    public void setHasSprinklerSystem(boolean hasSprinklerSystem) {
        this.hasSprinklerSystem = hasSprinklerSystem;
    }

    /**
     * waterfront, like wired, intercom and cableReady, has no "has" prefix, so its JSON key is
     * plain "waterfront".
     */
    public void setWaterfront(boolean waterfront) {
        this.waterfront = waterfront;
    }
}
