package com.ixravel.order.views;

import android.content.Context;
import android.widget.ImageView;

/** The location pin over the address map's centre: lifted while the map moves. */
public class PinView extends ImageView {
    public PinView(Context context) {
        super(context);
    }

    public void setLifted(boolean lifted) {
        setTranslationY(lifted ? -getResources().getDisplayMetrics().density * 16 : 0);
    }
}
