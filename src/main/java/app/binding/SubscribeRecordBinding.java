package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelvivel.app.cylador.ui.member.vipmanager.view.SubscribeRecordItemView;

/**
 * Six SubscribeRecordItemView rows and a subtitle sit under a LinearLayout root. The rows share
 * one type, so the constructor order is what binds each row: channel, move, pay, code, expire,
 * level. A swap compiles but binds the wrong row.
 */
public final class SubscribeRecordBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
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

}
