/*
 * Both constructors end in one IabResult, whose message becomes the exception message; getResult
 * hands back the code and the text.
 */
package com.ralnelia.lohsy.ljsomsh.google.billing;

/**
 * A failed billing call, carrying its result.
 */
public class IabException extends Exception {
    private final IabResult result;

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult result) {
        super(result.getMessage());
        this.result = result;
    }

    public IabResult getResult() {
        return result;
    }
}
