package com.ixravel.main

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import bindings.MainBinding
import com.ixravel.R
import com.ixravel.base.BaseActivity

/**
 * The app's second host screen (menu item, cart and other pushed screens): it shows the destination of
 * MainActivity's graph that its extra "navigation" names, with the intent's extras as that screen's arguments.
 */
class NavigationActivity : BaseActivity() {
    /** This screen's views: the toolbar. */
    val binding = MainBinding(lazy { toolbar })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation)
        val controller = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val graph = controller.navInflater.inflate(R.navigation.main_graph)
        graph.startDestination = intent.getIntExtra("navigation", graph.startDestination)
        controller.setGraph(graph, intent.extras)
    }
}
