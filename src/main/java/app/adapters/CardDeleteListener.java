package app.adapters;

import android.view.View;

import com.ixravel.combo.ComboMealActivity;
import com.ixravel.menu.adapters.ComboItemListAdapter;
import com.ixravel.payment.savedcards.adapter.SavedCardsAdapter;
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem;
import com.ixravel.solosdk.api.models.objects.CustomerCard;

/**
 * A tap on a card of a list. Kind 0: a combo component's card (target ComboItemListAdapter, item its
 * ComponentModifierItem) becomes the component's one pick, and the combo screen hears of it. Kind 2: a saved card's
 * delete (target SavedCardsAdapter, item its CustomerCard): the card sheet deletes it.
 */
public final class CardDeleteListener implements View.OnClickListener {
    private final Object target;
    private final Object item;
    private final int position;
    private final int kind;

    public CardDeleteListener(Object target, Object item, int position, int kind) {
        this.target = target;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            ComboItemListAdapter adapter = (ComboItemListAdapter) target;
            for (ComponentModifierItem choice : adapter.items) {
                choice.selected = choice == item;
            }
            adapter.notifyDataSetChanged();
            ((ComboMealActivity) adapter.activity).onComponentSelected(adapter.index);
        } else if (kind == 2) {
            ((SavedCardsAdapter) target).callback.deleteCard((CustomerCard) item);
        }
    }
}
