/*
 * Spinner listener that stores the chosen position and moves the adapter's cursor to that row. It
 * then reads the Album from the row and passes it with the position to the fragment.
 */
package app.dispatch;

import android.view.View;
import android.widget.AdapterView;

import com.zhongjh.albumcamerarecorder.album.entity.Album;

public class AlbumItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final DialogFlagHolder fragment;

    public AlbumItemSelectedListener(DialogFlagHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.albumCollection.currentSelection = position;
        // The cursor must be moved before Album.b reads it; otherwise the album from the
        // previously bound row would be passed on.
        fragment.albumsAdapter.getCursor().moveToPosition(position);
        Album album = Album.b(fragment.albumsAdapter.getCursor());
        fragment.onAlbumSelected(album, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
