/*
 * Stand-in for the U8 SDK's order.
 */
package com.u8.sdk.test.order;

public class U8Order {
    private final String order;
    private final String extension;

    public U8Order(String order, String extension) {
        this.order = order;
        this.extension = extension;
    }

    public String getOrder() {
        return order;
    }

    public String getExtension() {
        return extension;
    }
}
