package mvp

/** A screen that (re)builds its views from its presenter's data (the loyalty screen once loyalty has loaded). */
interface ViewSetup {
    fun setupViews()
}
