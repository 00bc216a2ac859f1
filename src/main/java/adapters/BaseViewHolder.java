package adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row that shows whatever one object it is given. */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void setData(Object data);
}
