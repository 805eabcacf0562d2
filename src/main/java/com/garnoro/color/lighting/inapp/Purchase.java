package com.garnoro.color.lighting.inapp;

/**
 * A purchase that the store accepted: the product bought and the purchase data the store gave.
 */
public class Purchase
{
    final String mSku;
    final String mOriginalJson;

    public Purchase(String sku, String originalJson)
    {
        mSku = sku;
        mOriginalJson = originalJson;
    }
}
