package com.bralazo.che.dto;

/**
 * Request body buying monthly parking: product, count, prices and the covered dates.
 */
public class MonthPayDTO {
    public String monthProductId;
    public double unitPrice;
    public int buyCount;
    public double sumPrice;
    public String beginTime;
    public String endTime;
}
