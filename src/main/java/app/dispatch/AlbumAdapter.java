/*
 * CursorAdapter for the album picker spinner. It inflates a row layout for each album and fills it
 * from the Album read off the current cursor row: the name, the media count and a cover thumbnail.
 * The thumbnail is loaded through the image engine configured in AlbumSpec. The placeholder
 * drawable is read once from the theme and shared by all rows.
 */
package app.dispatch;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.galberio.cylador.video.cutout.R;
import com.zhongjh.albumcamerarecorder.album.entity.Album;

import spec.AlbumSpec;

public class AlbumAdapter extends CursorAdapter {

    public final Drawable placeholder;

    /**
     * super receives a null cursor, so the adapter starts empty. The TypedArray is recycled once
     * the placeholder drawable has been taken from it.
     */
    public AlbumAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, null, autoRequery);
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{R.attr.album_thumbnail_placeholder});
        placeholder = ta.getDrawable(0);
        ta.recycle();
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        final Album album = Album.b(cursor);
        TextView name = view.findViewById(R.id.album_name);
        name.setText(album.a() ? context.getString(R.string.z_multi_library_album_name_all)
                : album.c);
        TextView count = view.findViewById(R.id.album_media_count);
        count.setText(String.valueOf(album.d));
        // The thumbnail is requested at the media_grid_size dimension, and the shared placeholder
        // is shown until it loads.
        AlbumSpec.Holder.INSTANCE.imageEngine.loadThumbnail(context, context.getResources().getDimensionPixelSize(
                R.dimen.media_grid_size), placeholder, view.findViewById(R.id.album_cover), album.b);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_matiss_spinner_zjh, parent, false);
    }
}
