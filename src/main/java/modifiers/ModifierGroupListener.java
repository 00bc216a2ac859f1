package modifiers;

/** Hears a modifier-group list (the combo modifier groups' adapter holds one; nothing calls it yet). */
public interface ModifierGroupListener {
}
