package com.ixravel.loyalty

import androidx.fragment.app.DialogFragment

/** How loyalty points are earned; its close button dismisses it (ActionClickListener 23). */
class LearnPointsDialog : DialogFragment()
