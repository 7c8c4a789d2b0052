// Stand-in for the AlbumCameraRecorder library (its common module; not served by any registry): only the members this app calls.
package gaode.zhongjh.com.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One selected media item, passed between screens as a Parcelable. The app reads its fields only
 * under R8-renamed names (a, b(), c, d, e, f, h), which this stand-in does not have, so it carries
 * no data of its own.
 */
public class MultiMedia implements Parcelable {

    public static final Creator<MultiMedia> CREATOR = new Creator<MultiMedia>() {
        @Override
        public MultiMedia createFromParcel(Parcel in) {
            return new MultiMedia();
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
    }
}
