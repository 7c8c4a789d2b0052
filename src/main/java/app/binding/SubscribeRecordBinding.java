/*
 * Binds the subscribe_record layout: a LinearLayout root with six SubscribeRecordItemView rows and
 * a subtitle TextView, all exposed as fields. inflate creates the layout, optionally attaches it
 * to parent, and delegates to bind. bind finds the seven children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galberio.cylador.video.cutout.R;
import com.pelvivel.app.cylador.ui.member.vipmanager.view.SubscribeRecordItemView;

public final class SubscribeRecordBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    /**
     * Each row is a SubscribeRecordItemView, so the lookups in bind expect that class under each
     * *_item id; a different class fails with ClassCastException.
     */
    @NonNull public final SubscribeRecordItemView channelItem;
    @NonNull public final SubscribeRecordItemView moveItem;
    @NonNull public final SubscribeRecordItemView payItem;
    @NonNull public final SubscribeRecordItemView codeItem;
    @NonNull public final SubscribeRecordItemView expireItem;
    @NonNull public final SubscribeRecordItemView levelItem;
    @NonNull public final TextView subtitleText;

    public SubscribeRecordBinding(@NonNull LinearLayout rootView,
                                  @NonNull SubscribeRecordItemView channelItem,
                                  @NonNull SubscribeRecordItemView moveItem,
                                  @NonNull SubscribeRecordItemView payItem,
                                  @NonNull SubscribeRecordItemView codeItem,
                                  @NonNull SubscribeRecordItemView expireItem,
                                  @NonNull SubscribeRecordItemView levelItem,
                                  @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.channelItem = channelItem;
        this.moveItem = moveItem;
        this.payItem = payItem;
        this.codeItem = codeItem;
        this.expireItem = expireItem;
        this.levelItem = levelItem;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SubscribeRecordBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // Inflating against parent with attachToRoot false lets parent supply layout params, while
        // attachToParent decides attachment. A null parent with a false flag inflates detached; a
        // null parent with a true flag throws at addView.
        View root = inflater.inflate(R.layout.subscribe_record, parent, false);
        if (attachToParent) {
            // Attachment precedes bind, so a missing child throws after the root has joined
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubscribeRecordBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes the id before looking it up, so breaking out leaves id on the first
        // child not found. If code_item is missing, channel_item, move_item and pay_item were
        // found, and code_item is reported.
        missingId: {
            id = R.id.channel_item;
            SubscribeRecordItemView channelItem = ViewBindings.findChildViewById(rootView, id);
            if (channelItem == null) {
                break missingId;
            }
            id = R.id.move_item;
            SubscribeRecordItemView moveItem = ViewBindings.findChildViewById(rootView, id);
            if (moveItem == null) {
                break missingId;
            }
            id = R.id.pay_item;
            SubscribeRecordItemView payItem = ViewBindings.findChildViewById(rootView, id);
            if (payItem == null) {
                break missingId;
            }
            id = R.id.code_item;
            SubscribeRecordItemView codeItem = ViewBindings.findChildViewById(rootView, id);
            if (codeItem == null) {
                break missingId;
            }
            id = R.id.expire_item;
            SubscribeRecordItemView expireItem = ViewBindings.findChildViewById(rootView, id);
            if (expireItem == null) {
                break missingId;
            }
            id = R.id.level_item;
            SubscribeRecordItemView levelItem = ViewBindings.findChildViewById(rootView, id);
            if (levelItem == null) {
                break missingId;
            }
            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // All six rows share a type, so only argument position ties channel_item to
            // channelItem and so on through level_item to levelItem. Reordering compiles but
            // scrambles the rows.
            return new SubscribeRecordBinding((LinearLayout) rootView, channelItem, moveItem,
                    payItem, codeItem, expireItem, levelItem, subtitleText);
        }
        // getResourceName produces the package-qualified form, such as <package>:id/subtitle_text
        // when the last lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
