package com.jh.config;

/**
 * The price bound of one ad zone type: a revenue above maxPrice is an outlier.
 */
public class PriceFilterConfig {
    public double maxPrice;

    public PriceFilterConfig(double maxPrice) {
        this.maxPrice = maxPrice;
    }
}
