// Stand-in for com.excelliance.kxqp.nat.NativeHelper, an opaque native hook whose library is
// absent: it is handed the application's base context and does nothing with it.
package com.excelliance.kxqp.nat;

import android.content.Context;

public class NativeHelper {
    public static void onAttachBaseContext(Context base) {
    }
}
