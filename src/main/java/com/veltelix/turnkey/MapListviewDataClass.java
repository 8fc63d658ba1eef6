package com.veltelix.turnkey;

import com.veltelix.turnkeycore.Model.MapResponse;

import java.io.Serializable;

/**
 * One comparable or map-list row: the listing it stands for and the scores, weights and
 * distances the searches work out for it. Plain mutable holder; callers fill the fields after
 * new MapListviewDataClass().
 */
public class MapListviewDataClass implements Serializable {
    public MapResponse mapResponse;
    public MapResponse response;
    public int addressNumber;
    public int zipCode;
    public int status;
    public String confidence;
    public String squareFeet;
    public String secondaryValue = "";
    public String similarityLevel;
    public int similarityScore;
    public double matchWeight;
    public double weight;
    public double walkScore;
    public double schoolScore;
    public float crimeScore;
    public double amenityScore;
    public Double dogParksScore;
    public Double healthcareScore;
    public Double nightlifeScore;
    public Double nurseryScore;
    public double poi1Score;
    public double poi2Score;
    public double poi3Score;
    public double work1Score;
    public double work2Score;
    public double poi1Distance;
    public double poi2Distance;
    public double poi3Distance;
    public double work1Distance;
    public double work2Distance;
}
