package combo

import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackDispatcher
import bindings.ItemBinding

/** A row of a combo's item list ([binding]); [callbackDispatcher] hears the row's picks. */
class ComboModifierViewHolder(val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root) {
    var callbackDispatcher: CallbackDispatcher? = null
}
