// Stand-in for the Facebook SDK's SharePhotoContent: pictures to post.
package com.facebook.share.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = photos;
    }

    @Override
    public Bundle asBundle() {
        Bundle values = new Bundle();
        StringBuilder sizes = new StringBuilder();
        for (SharePhoto photo : photos) {
            if (photo.bitmap == null) {
                // A photo without a bitmap makes post reject the share as an invalid link; the SDK
                // also fails such a photo, with a different message.
                values.putString("link", "missing photo");
            } else {
                sizes.append(sizes.length() == 0 ? "" : ",").append(photo.bitmap.getWidth()).append('x').append(photo.bitmap.getHeight());
            }
        }
        values.putString("photos", sizes.toString());
        return values;
    }

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder setPhotos(List<SharePhoto> photos) {
            this.photos.clear();
            this.photos.addAll(photos);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(photos);
        }
    }
}
