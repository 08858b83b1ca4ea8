/*
 * Pairs a response code with a message that always ends with the code's description. For example,
 * (1, "User canceled.") gives "User canceled. (response: 1:User Canceled)", and a null or blank
 * message gives just "1:User Canceled".
 */
package com.brarano.app.logic.billing.iab;

/**
 * Outcome of one billing operation: the store's response code and a message.
 */
public class BillingResult {
    private int response;
    private String message;

    public BillingResult(int response, String message) {
        this.response = response;
        if (message == null || message.trim().length() == 0) {
            this.message = BillingHelper.getResponseDesc(response);
        } else {
            this.message = message + " (response: " + BillingHelper.getResponseDesc(response) + ")";
        }
    }

    public int getResponse() {
        return response;
    }

    /**
     * Only code 0 is success, so every helper code and every non-zero store code is a failure.
     */
    public boolean isSuccess() {
        return response == BillingHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message;
    }
}
