package sizing;

import com.ixravel.combo.ComboMealActivity;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

/** Hears the pick of a size row (and other jobs its owner [target] hands on, by [kind]). Kind 0: the combo screen (target ComboMealActivity) takes the size. */
public final class SizeListener {
    public final Object target;
    public final int kind;

    public SizeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onSizeClick(ModifierItem size) {
        if (kind == 0) {
            ((ComboMealActivity) target).selectSize(size);
        }
    }
}
