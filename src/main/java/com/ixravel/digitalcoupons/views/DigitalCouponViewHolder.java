/*
 * Binds one campaign to a row whose item view is a single TextView: the coupon name, then the
 * apply label. setupTranslations must run before bind, or the row shows no label. The click
 * listener carries both this holder and the campaign, so the tap knows which coupon was chosen.
 */
package com.ixravel.digitalcoupons.views;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.listeners.ClickDispatcher;
import com.ixravel.solosdk.api.models.objects.Campaign;
import core.AppManager;
import couponactions.DigitalCouponPresenterHolder;

/** A digital coupon: its name; a tap applies it (ClickDispatcher kind 10), asking first if a discount is applied. */
public class DigitalCouponViewHolder extends RecyclerView.ViewHolder {
    public DigitalCouponPresenterHolder presenterHolder;
    private String applyLabel = "";

    public DigitalCouponViewHolder(View view) {
        super(view);
    }

    public void setupTranslations() {
        applyLabel = AppManager.getInstance().getTranslations("apply_code", "Apply");
    }

    public void bind(Campaign campaign) {
        String name = campaign.getAttributes().getName();
        ((TextView) itemView).setText((name != null ? name : "") + "  " + applyLabel);
        itemView.setOnClickListener(new ClickDispatcher(10, this, campaign));
    }
}
