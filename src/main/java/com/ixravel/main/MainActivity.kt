package com.ixravel.main

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ixravel.R
import com.ixravel.base.BaseActivity

/** The app's main screen. */
class MainActivity : BaseActivity() {
    /** Opened as the home screen (from GatewayActivity). */
    var home = false
        private set

    /** The chosen store asks for the user's location. */
    var forceLocation = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        home = intent.getBooleanExtra("home", false)
        forceLocation = intent.getBooleanExtra("forceLocation", false)
        setContentView(R.layout.activity_main)
        intent.getIntExtra(EXTRA_DESTINATION, 0).takeIf { it != 0 }?.let { navController.navigate(it) }
    }

    /** The screens shown inside MainActivity (res/navigation/main_graph.xml). */
    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    companion object {
        /** The destination to open over the home screen (app.ui.ScreenRouter). */
        const val EXTRA_DESTINATION = "destination"
    }
}
