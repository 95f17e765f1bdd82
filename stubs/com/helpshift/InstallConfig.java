// Stand-in for the Helpshift help-desk SDK's install options (com.helpshift.InstallConfig); the app sets none.
package com.helpshift;

public class InstallConfig {

    public static class Builder {
        public InstallConfig build() {
            return new InstallConfig();
        }
    }
}
