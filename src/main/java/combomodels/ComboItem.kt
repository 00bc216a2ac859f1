package combomodels

/** A row of a combo's item list: a modifier item or a component choice ([obj]), as [type] says. */
class ComboItem(val obj: Any?, val type: Type) {
    enum class Type { MODIFIER, COMPONENT }
}
