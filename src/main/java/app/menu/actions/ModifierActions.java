package app.menu.actions;

import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

/** What a tap in a modifier row does. Actions: 0 the check mark, 1 the row, 2 minus, 3 plus. */
public interface ModifierActions {
    void onModifierAction(int groupPosition, ModifierGroup group, int modifierPosition, ModifierItem modifier, int action);
}
