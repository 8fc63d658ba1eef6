package com.veltelix.turnkeycore.Model;

import java.util.Date;

public class MonthsSupply {
    private Date date;
    private Double monthsSupplyValue;

    public Date getDate() {
        return date;
    }

    public Double getMonthsSupplyValue() {
        return monthsSupplyValue;
    }

    /**
     * The market this many months of supply makes: under 4 a seller's, under 5 slightly a
     * seller's, under 6 balanced, under 7 slightly a buyer's, and from 7 on a buyer's.
     */
    public String getStatus() {
        if (monthsSupplyValue == null) return null;
        if (monthsSupplyValue < 4) return "Seller";
        if (monthsSupplyValue < 5) return "Slightly Seller";
        if (monthsSupplyValue < 6) return "Balanced";
        if (monthsSupplyValue < 7) return "Slightly Buyer";
        return "Buyer";
    }
}
