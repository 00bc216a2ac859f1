package com.ixravel.menu.viewholders;

/** Brings the item details back to their top once they are shown. */
public final class ContentRevealRunnable implements Runnable {
    private final MenuItemDetailsViewHolder holder;

    public ContentRevealRunnable(MenuItemDetailsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.nestedScrollView.smoothScrollTo(0, 0);
    }
}
