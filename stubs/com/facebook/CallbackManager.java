// Stand-in for the Facebook SDK's CallbackManager: hands an activity result to the callback
// registered for its request code (login, share dialog, game request dialog).
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Takes one result of the stand-in Facebook screen. */
    interface Handler {
        void onActivityResult(int resultCode, Intent data);
    }

    /** Registers the handler of a request code; the SDK's dialogs and LoginManager call it. */
    void register(int requestCode, Handler handler);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                private final Map<Integer, Handler> handlers = new HashMap<>();

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    Handler handler = handlers.get(requestCode);
                    if (handler == null) {
                        return false;
                    }
                    handler.onActivityResult(resultCode, data);
                    return true;
                }

                @Override
                public void register(int requestCode, Handler handler) {
                    handlers.put(requestCode, handler);
                }
            };
        }
    }
}
