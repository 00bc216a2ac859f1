package menu

/** The presenter of a menu screen, as the menu's views and adapters hold it. */
interface MenuPresenter
