// Stand-in for the Facebook SDK's FacebookException: an error the SDK reports.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
