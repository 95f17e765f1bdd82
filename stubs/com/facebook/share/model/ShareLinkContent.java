// Stand-in for the Facebook SDK's ShareLinkContent: a link with its title, description and image.
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public final class ShareLinkContent extends ShareContent {
    private final Bundle values;

    private ShareLinkContent(Bundle values) {
        this.values = values;
    }

    /**
     * The SDK's content classes have no asBundle; this returns a copy of the values, so callers
     * cannot change the built content.
     */
    @Override
    public Bundle asBundle() {
        return new Bundle(values);
    }

    public static class Builder {
        private final Bundle values = new Bundle();

        public Builder setContentTitle(String title) {
            values.putString("title", title);
            return this;
        }

        public Builder setContentDescription(String description) {
            values.putString("description", description);
            return this;
        }

        public Builder setImageUrl(Uri image) {
            values.putString("image", image == null ? null : image.toString());
            return this;
        }

        public Builder setContentUrl(Uri url) {
            values.putString("link", url == null ? null : url.toString());
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(values);
        }
    }
}
