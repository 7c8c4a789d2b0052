// Stand-in for the AlbumCameraRecorder library (its common module; not served by any registry): only the members this app calls.
package gaode.zhongjh.com.common.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** One selected media item (a content uri, a url, a drawable or a file path), passed between screens. */
public class MultiMedia implements Parcelable {
    public String mimeType;
    public Uri uri;
    public String url;
    public int drawableId = -1;
    public String path;

    public static final Creator<MultiMedia> CREATOR = new Creator<MultiMedia>() {
        @Override
        public MultiMedia createFromParcel(Parcel in) {
            MultiMedia media = new MultiMedia();
            media.mimeType = in.readString();
            media.uri = in.readParcelable(Uri.class.getClassLoader());
            media.url = in.readString();
            media.drawableId = in.readInt();
            media.path = in.readString();
            return media;
        }

        @Override
        public MultiMedia[] newArray(int size) {
            return new MultiMedia[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mimeType);
        dest.writeParcelable(uri, flags);
        dest.writeString(url);
        dest.writeInt(drawableId);
        dest.writeString(path);
    }
}
