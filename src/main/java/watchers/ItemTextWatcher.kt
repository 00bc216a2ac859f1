package watchers

import android.text.Editable
import android.text.TextWatcher
import com.ixravel.solosdk.api.models.objects.MenuItem

/** Follows a text field of [item]'s cart row: kind 6 is the item's notes. */
class ItemTextWatcher(private val item: MenuItem, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (kind == 6) item.attributes.notes = s?.toString()
    }
}
