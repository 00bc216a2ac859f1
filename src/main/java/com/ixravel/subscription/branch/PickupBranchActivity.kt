package com.ixravel.subscription.branch

import com.google.android.gms.maps.GoogleMap
import com.ixravel.base.BaseActivity

/** The pickup-branch picker of a subscription, with its branches map (ActivityMapCallback's default mode). */
class PickupBranchActivity : BaseActivity() {
    lateinit var map: GoogleMap
}
