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
}
