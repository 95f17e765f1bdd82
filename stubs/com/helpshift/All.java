// Stand-in for the Helpshift help-desk SDK's provider of all its parts (com.helpshift.All), handed to Core.init.
package com.helpshift;

public class All {
    private static final All instance = new All();

    public static All getInstance() {
        return instance;
    }
}
