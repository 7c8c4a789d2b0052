/*
 * RecyclerView subclass that only adds the (Context, AttributeSet) constructor used when inflating
 * from XML; all behavior is RecyclerView's own.
 */
package com.pelvivel.app.cylador.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewEx extends RecyclerView {

    public RecyclerViewEx(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
