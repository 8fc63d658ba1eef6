/*
 * Data about one school: location, grade span, score and test figures, all kept as strings except
 * the coordinates. The test figures can only be set here, and the grade span can only be read.
 */
package com.veltelix.turnkeycore.Model;

public class School {
    private String address;
    private String endGradeServiced;
    private String finalScore;
    /**
     * Primitive doubles, so coordinates that were never set read as 0.0.
     */
    private double latitude;
    private double longitude;
    private String name;
    private String startGradeServiced;
    /**
     * Counts and percentages are held as strings exactly as given, so callers must parse them
     * before doing any arithmetic.
     */
    private String numberTakeReading;
    private String numberTakingMath;
    private String percentPassMath;
    private String percentPassReading;

    public String getAddress() {
        return address;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public String getEndGradeServiced() {
        return endGradeServiced;
    }

    public String getFinalScore() {
        return finalScore;
    }

    public void setFinalScore(String value) {
        this.finalScore = value;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Takes a Double and unboxes it into the double field, so passing null throws
     * NullPointerException; setLongitude works the same way.
     */
    public void setLatitude(Double value) {
        this.latitude = value;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double value) {
        this.longitude = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getStartGradeServiced() {
        return startGradeServiced;
    }

    public void setNumberTakeReading(String value) {
        this.numberTakeReading = value;
    }

    public void setNumberTakingMath(String value) {
        this.numberTakingMath = value;
    }

    public void setPercentPassMath(String value) {
        this.percentPassMath = value;
    }

    public void setPercentPassReading(String value) {
        this.percentPassReading = value;
    }
}
