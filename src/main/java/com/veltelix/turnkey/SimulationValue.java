package com.veltelix.turnkey;

import java.io.Serializable;

/**
 * One radar simulation case (base, poor, good, worst, best): its probability in percent and its
 * home, rent and occupancy rates as fractions; the map also reads its id, rent growth, exit cap
 * rate and reserve rate.
 */
public class SimulationValue implements Serializable {
    public String name;
    public String id;
    public double probability;
    public double homeRate;
    public double rentRate;
    public double occupancyRate;
    public double rentGrowth;
    public double exitCapRate;
    public double reserveRate;
}
