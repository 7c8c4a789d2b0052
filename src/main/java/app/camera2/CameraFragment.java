/*
 * Hosts a camera screen built around a CameraLayout. onCreateView wires its preview adapter and
 * listeners, and onResume and onPause call open and close on cameraLayout.i.k. onActivityResult
 * folds results from launched screens back into the layout, or finishes the host activity with a
 * result. The resultDelivered flag, set whenever a result is returned, decides in onDestroy which
 * tracked files are deleted. onAttach must run first, since toasts, setResult and finish all go
 * through activity.
 */
package app.camera2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galberio.cylador.video.cutout.R;
import com.zhongjh.albumcamerarecorder.camera.CameraLayout;

import gaode.zhongjh.com.common.entity.MultiMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import adapter.PreviewAdapter;
import base.BaseCameraFragment;
import app.camera.BannerActionListener;
import app.camera.ListenerAdapter;
import files.FileDeleter;
import media.MediaItem;
import timer.CameraErrorListener;

public class CameraFragment extends BaseCameraFragment {
    public CameraLayout cameraLayout;
    public Activity activity;
    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press always
     * shows it.
     */
    public long lastBackPressTime;
    /**
     * Once true, onDestroy keeps the files in o, n, the adapter items and v, and deletes only the
     * paths in cameraLayout.t.
     */
    public boolean resultDelivered = false;
    public static final int NO_STATE = 0;

    @Override
    public boolean onBackPressed() {
        int state = this.cameraLayout.g;
        // State 1 in cameraLayout.g lets the back press through at once, with no confirm toast.
        if (state == 1) {
            return false;
        }
        long current = System.currentTimeMillis();
        // Only a second press within 2000 ms of the toast returns false: a press at 0 ms toasts
        // and returns true, one at 1500 ms returns false, while one at 2500 ms would toast again.
        if (current - this.lastBackPressTime > 2000L) {
            Toast.makeText(this.activity.getApplicationContext(), getResources().getString(R.string.z_multi_library_press_confirm_again_to_close), Toast.LENGTH_SHORT).show();
            this.lastBackPressTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; any other result code changes nothing.
        if (resultCode != -1) {
            return;
        }
        // Request codes are checked as 1, then 25, then 26; any other code is ignored.
        if (requestCode != 1) {
            if (requestCode != 25) {
                if (requestCode != 26) {
                    return;
                }
                // Code 26 returns the intent's single path and Uri as one-element lists with
                // multimedia type 1, then finishes the activity.
                ArrayList list = new ArrayList();
                list.add(intent.getStringExtra("path"));
                ArrayList list2 = new ArrayList();
                list2.add((Uri) intent.getParcelableExtra("uri"));
                Intent intent2 = new Intent();
                intent2.putStringArrayListExtra("extra_result_selection_path", list);
                intent2.putParcelableArrayListExtra("extra_result_selection", list2);
                intent2.putExtra("extra_multimedia_types", 1);
                intent2.putExtra("extra_multimedia_choice", false);
                this.activity.setResult(-1, intent2);
                this.resultDelivered = true;
                this.activity.finish();
                return;
            }
            // Code 25 applies the selection only when extra_result_apply is true.
            if (!intent.getBooleanExtra("extra_result_apply", false)) {
                return;
            }
            // A missing state_selection list leaves the preview unchanged.
            ArrayList parcelableArrayList = intent.getBundleExtra("extra_result_bundle").getParcelableArrayList("state_selection");
            if (parcelableArrayList == null) {
                return;
            }
            ArrayList<MediaItem> arrayList = new ArrayList<>();
            Iterator it = parcelableArrayList.iterator();
            while (it.hasNext()) {
                MultiMedia multiMedia = (MultiMedia) it.next();
                arrayList.add(new MediaItem(multiMedia.b, multiMedia.f));
            }
            CameraLayout cameraLayout = this.cameraLayout;
            // cameraLayout.k and the adapter's items now share one list, so changes through either
            // are seen by both; notifyDataSetChanged makes the list redraw.
            cameraLayout.k = arrayList;
            PreviewAdapter previewAdapter = cameraLayout.j;
            previewAdapter.items = arrayList;
            previewAdapter.notifyDataSetChanged();
        } else {
            // Code 1 deletes the current file in o if it exists, makes p the new o, and rebuilds l
            // to hold only that one MediaItem with its Uri; a failed delete is only printed.
            CameraLayout cameraLayout2 = this.cameraLayout;
            if (cameraLayout2.o.exists() && !cameraLayout2.o.delete()) {
                System.out.println("was not successful.");
            }
            cameraLayout2.o = cameraLayout2.p;
            Uri uri = cameraLayout2.c.c(cameraLayout2.o.getPath());
            cameraLayout2.l.clear();
            MediaItem mediaItem = new MediaItem(cameraLayout2.o.getPath(), uri);
            cameraLayout2.l.add(mediaItem);
            cameraLayout2.i.b.o();
            cameraLayout2.e.j.c(cameraLayout2.getContext(), cameraLayout2.i.b, uri);
            cameraLayout2.i.m.setTag(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the toast, setResult and finish calls, so it must be set before any of those
        // run.
        this.activity = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_camera_zjh, viewGroup, false);
        // The root view consumes back key events through the shared BackKeyListener.
        inflate.setOnKeyListener(BackKeyListener.instance);
        CameraLayout cameraLayout = (CameraLayout) inflate.findViewById(R.id.cameraLayout);
        this.cameraLayout = cameraLayout;
        cameraLayout.K = this;
        // The adapter wraps the same list held in cameraLayout.k and must exist before
        // onActivityResult or onDestroy read cameraLayout.j.
        cameraLayout.j = new PreviewAdapter(cameraLayout.b, this, cameraLayout.e, cameraLayout.k, cameraLayout);
        // Preview thumbnails scroll horizontally.
        cameraLayout.i.g.setLayoutManager(new LinearLayoutManager(cameraLayout.getContext(), LinearLayoutManager.HORIZONTAL, false));
        cameraLayout.i.g.setAdapter(cameraLayout.j);
        this.cameraLayout.setErrorListener(new CameraErrorListener() {
        });
        this.cameraLayout.setCloseListener(new ListenerAdapter(this));
        this.cameraLayout.setPhotoVideoListener(new com.zhongjh.albumcamerarecorder.camera.a_2(this));
        this.cameraLayout.setOperateCameraListener(new com.zhongjh.albumcamerarecorder.camera.b_2(this));
        this.cameraLayout.setCaptureListener(new CaptureListener(this));
        this.cameraLayout.setEditListener(new BannerActionListener(this));
        return inflate;
    }

    @Override
    public void onDestroy() {
        CameraLayout cameraLayout = this.cameraLayout;
        // cameraLayout stays null if onCreateView never ran; then only the superclass cleanup
        // happens.
        if (cameraLayout != null) {
            if (this.resultDelivered) {
                Iterator<String> it = cameraLayout.t.iterator();
                while (it.hasNext()) {
                    FileDeleter.deletePath(it.next());
                }
            } else {
                // Without a delivered result every tracked file is removed: o, n, the paths in t,
                // each adapter item and v, skipping nulls.
                File file = cameraLayout.o;
                if (file != null) {
                    FileDeleter.deleteFile(file);
                }
                File file2 = cameraLayout.n;
                if (file2 != null) {
                    FileDeleter.deleteFile(file2);
                }
                Iterator<String> it2 = cameraLayout.t.iterator();
                while (it2.hasNext()) {
                    FileDeleter.deletePath(it2.next());
                }
                List<MediaItem> list = cameraLayout.j.items;
                if (list != null) {
                    for (MediaItem mediaItem : list) {
                        FileDeleter.deletePath(mediaItem.path);
                    }
                }
                String str = cameraLayout.v;
                if (str != null) {
                    FileDeleter.deletePath(str);
                }
            }
            // These release steps run in both branches; removing the y and z callbacks keeps them
            // from firing after the fragment is gone.
            cameraLayout.i.k.destroy();
            cameraLayout.i.f.getViewHolder().b.g();
            // Throws NullPointerException if cameraLayout.f is null, before the callbacks are
            // removed.
            Objects.requireNonNull(cameraLayout.f);
            cameraLayout.w.removeCallbacks(cameraLayout.y);
            cameraLayout.x.removeCallbacks(cameraLayout.z);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        CameraLayout cameraLayout = this.cameraLayout;
        if (cameraLayout != null) {
            cameraLayout.i.k.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CameraLayout cameraLayout = this.cameraLayout;
        if (cameraLayout != null) {
            // k(4) runs before i.k is opened again, undoing the close from onPause.
            cameraLayout.k(4);
            cameraLayout.i.k.open();
        }
    }
}
