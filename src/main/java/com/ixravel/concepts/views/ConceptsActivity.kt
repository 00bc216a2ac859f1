package com.ixravel.concepts.views

import app.concepts.ConceptsPresenter
import com.ixravel.base.BaseActivity

/** The concept (sub-brand) picker; its list comes from [presenter]. */
class ConceptsActivity : BaseActivity() {
    val presenter = ConceptsPresenter()
}
