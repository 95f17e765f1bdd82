/*
 * Pairs a response code with a message. Code 0 counts as success, and the message gets the
 * helper's description of the code added to it.
 */
package com.ralnelia.lohsy.ljsomsh.google.billing;

public class IabResult {
    int code;
    String message;

    public IabResult(int response, String message) {
        this.code = response;
        // A null or blank message falls back to the description alone; otherwise a message such as
        // "Done" with code 0 becomes "Done (response: " followed by the description and ")".
        if (message != null && message.trim().length() != 0) {
            this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        } else {
            this.message = IabHelper.getResponseDesc(response);
        }

    }

    public String getMessage() {
        return this.message;
    }

    public int getResponse() {
        return this.code;
    }

    public boolean isFailure() {
        return !this.isSuccess();
    }

    public boolean isSuccess() {
        return this.code == 0;
    }

    @Override
    public String toString() {
        return "IabResult: " + this.getMessage();
    }
}
