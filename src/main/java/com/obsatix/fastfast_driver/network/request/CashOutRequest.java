/*
 * Pairs the driver token with a cash-out amount. The amount stays text, so nothing here parses it
 * or checks its range.
 */
package com.obsatix.fastfast_driver.network.request;

public class CashOutRequest {
    private String driver_token;
    private String amount;

    public CashOutRequest(String driver_token, String amount) {
        this.driver_token = driver_token;
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getDriver_token() {
        return driver_token;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDriver_token(String driver_token) {
        this.driver_token = driver_token;
    }
}
