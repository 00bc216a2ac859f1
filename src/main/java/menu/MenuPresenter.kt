package menu

/** The presenter of a menu screen, as the menu's views and adapters hold it. */
interface MenuPresenter {
    /** Opens the menu category [categoryId] that a home slide led to. */
    fun loadSliderCategory(categoryId: String?)
}
