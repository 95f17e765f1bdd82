// Stand-in for the Facebook SDK's ShareContent: what a share posts, as the stand-in feed keeps it.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareContent {
    /** The content as the stand-in Facebook screen takes it. */
    public abstract Bundle asBundle();
}
