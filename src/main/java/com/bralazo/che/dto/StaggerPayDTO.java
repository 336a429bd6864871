package com.bralazo.che.dto;

/**
 * Request body buying staggered parking: product, count, prices and the covered dates.
 */
public class StaggerPayDTO {
    public String staggerProductId;
    public double unitPrice;
    public int buyCount;
    public double sumPrice;
    public String beginTime;
    public String endTime;
}
