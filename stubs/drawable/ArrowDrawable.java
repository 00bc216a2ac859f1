package drawable;

import android.content.Context;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * Stands in for appcompat's DrawerArrowDrawable under the name DrawerToggleListener uses, which also reads the
 * vertical-mirror flag back (the library only sets it).
 */
public class ArrowDrawable extends DrawerArrowDrawable {
    private boolean verticalMirror;

    public ArrowDrawable(Context context) {
        super(context);
    }

    public boolean getVerticalMirror() {
        return verticalMirror;
    }

    @Override
    public void setVerticalMirror(boolean verticalMirror) {
        this.verticalMirror = verticalMirror;
        super.setVerticalMirror(verticalMirror);
    }
}
