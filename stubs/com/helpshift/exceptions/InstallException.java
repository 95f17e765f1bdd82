// Stand-in for the Helpshift help-desk SDK's error for bad install credentials (com.helpshift.exceptions.InstallException).
package com.helpshift.exceptions;

public class InstallException extends Exception {
    public InstallException(String message) {
        super(message);
    }
}
