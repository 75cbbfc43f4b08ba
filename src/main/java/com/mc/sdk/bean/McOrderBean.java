/*
 * Pairs a Google SKU with the SDK's own order id.
 */
package com.mc.sdk.bean;

public class McOrderBean {
    public String googleSku;
    public String sdkOrderId;
}
