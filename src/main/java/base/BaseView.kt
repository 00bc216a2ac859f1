package base

/** A screen that a presenter sets up. */
interface BaseView {
    fun setupTranslations()
    fun setupViews()
    fun setupFonts()
}
