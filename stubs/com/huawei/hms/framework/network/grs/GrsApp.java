// Stand-in for the Huawei service-routing app info (com.huawei.hms.framework.network.grs.GrsApp).
package com.huawei.hms.framework.network.grs;

public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();
    private String brand = "";

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public void setBrand(String brand) {
        this.brand = brand != null ? brand : "";
    }

    // The brand folder of the assets, ending in the separator when a brand is set.
    public String getBrand(String separator) {
        return brand.isEmpty() ? "" : brand + separator;
    }
}
