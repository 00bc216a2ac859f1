/*
 * Shows saved payment cards in a RecyclerView in one of two modes chosen by editMode. In normal
 * mode a tap on a row goes to a ClickHandler, and the card whose id matches selectedCardId gets a
 * tick. In edit mode the tick is hidden and a delete button carries a CardDeleteListener. Each
 * listener is built with this adapter, the card and its bound position. onCreateViewHolder
 * inflates and binds each row through ButterKnife, and onBindViewHolder fills it by position.
 */
package com.ixravel.payment.savedcards.adapter;

import helpers.AppHelpers;

import app.adapters.CardDeleteListener;

import ui.handlers.ClickHandler;

import payments.SavedCardsSheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixravel.solosdk.api.models.objects.CustomerCard;

import java.util.List;

public final class SavedCardsAdapter extends RecyclerView.Adapter {
    public SavedCardsSheet callback;
    public boolean editMode;
    /**
     * Compared case-insensitively with each card's id, so "abc" matches "ABC". A null value ticks
     * no card.
     */
    public String selectedCardId;
    /**
     * Holds CustomerCard items. It must be set before the RecyclerView asks for a count, because
     * getItemCount reads its size.
     */
    public List cards;

    @Override
    public final int getItemCount() {
        return this.cards.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedCardsAdapter$ViewHolderData savedCardsViewHolder = (SavedCardsAdapter$ViewHolderData) holder;
        CustomerCard customerCard = (CustomerCard) this.cards.get(position);
        // Both branches set the visibility and listeners of every view they touch because holders
        // are recycled. Otherwise a row bound in edit mode and reused in normal mode would keep
        // its delete button and handler.
        if (this.editMode) {
            savedCardsViewHolder.btnDelete.setVisibility(View.VISIBLE);
            savedCardsViewHolder.ivSelected.setVisibility(View.GONE);
            // Removing the row listener makes a tap on the row do nothing while editing.
            savedCardsViewHolder.main.setOnClickListener(null);
            savedCardsViewHolder.btnDelete.setOnClickListener(new CardDeleteListener(this, customerCard, position, 2));
        } else {
            savedCardsViewHolder.btnDelete.setVisibility(View.GONE);
            savedCardsViewHolder.btnDelete.setOnClickListener(null);
            savedCardsViewHolder.main.setOnClickListener(new ClickHandler(this, customerCard, position, 7));
            if (customerCard.id.equalsIgnoreCase(this.selectedCardId)) {
                savedCardsViewHolder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                savedCardsViewHolder.ivSelected.setVisibility(View.GONE);
            }
        }
        savedCardsViewHolder.number.setText(customerCard.getAttributes().getLast4Digits());
        // Pick the brand icon for the card.
        int cardIcon;
        // Brands are matched ignoring case, so "VISA" and "visa" get the same icon. Any other
        // brand, including a null one, gets the fallback icon.
        if ("visa".equalsIgnoreCase(customerCard.getAttributes().getBrand())) {
            cardIcon = 2131231142;
        } else {
            if ("mastercard".equalsIgnoreCase(customerCard.getAttributes().getBrand())) {
                cardIcon = 2131231141;
            } else {
                cardIcon = 2131231282;
            }
        }
        savedCardsViewHolder.ivCard.setImageResource(cardIcon);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = AppHelpers.inflate(viewGroup, 2131558728, viewGroup, false);
        SavedCardsAdapter$ViewHolderData savedCardsViewHolder = new SavedCardsAdapter$ViewHolderData(view);
        // Binding right after construction fills the holder fields that onBindViewHolder reads.
        ButterKnife.bind(savedCardsViewHolder, view);
        return savedCardsViewHolder;
    }
}
