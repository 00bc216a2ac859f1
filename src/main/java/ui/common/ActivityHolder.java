package ui.common;

/** Holds a screen (target) for the code that fills it later; kind tells what the holder is for. */
public final class ActivityHolder {
    public final Object target;

    public ActivityHolder(Object target, int kind) {
        this.target = target;
    }
}
