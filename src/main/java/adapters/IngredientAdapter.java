/*
 * Lists the ingredients of the presenter's current menuItem. Every count and bind reads that
 * item's ingredient list again, so the rows follow the item as it stands. Each holder is bound by
 * ButterKnife when it is created and is handed the activity and the listener.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ixravel.R;
import com.ixravel.menu.viewholders.IngredientViewHolder;

import app.callbacks.MultiCallback;
import menu.MenuCategoryController;
import menu.MenuPresenter;

/** The ingredients of the presenter's menu item; a tap goes to [listener]. */
public final class IngredientAdapter extends RecyclerView.Adapter<IngredientViewHolder> {
    private final FragmentActivity activity;
    private final MenuPresenter presenter;
    /**
     * This is read only when a holder is created. Holders made before it is set keep the old
     * value, which is null if it was never set.
     */
    public MultiCallback listener;

    public IngredientAdapter(FragmentActivity activity, MenuPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public IngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_ingredient, parent, false);
        IngredientViewHolder holder = new IngredientViewHolder(view);
        // Binds the holder's annotated views to the inflated row before its fields are set.
        ButterKnife.bind(holder, view);
        holder.activity = activity;
        // The holder's presenter field gets the listener, not the adapter's presenter.
        holder.presenter = listener;
        return holder;
    }

    @Override
    public void onBindViewHolder(IngredientViewHolder holder, int position) {
        holder.bind(((MenuCategoryController) presenter).menuItem.getIngredients().get(position));
    }

    @Override
    public int getItemCount() {
        // The presenter must be a MenuCategoryController with a non-null menuItem; otherwise the
        // cast or this call throws.
        return ((MenuCategoryController) presenter).menuItem.getIngredients().size();
    }
}
