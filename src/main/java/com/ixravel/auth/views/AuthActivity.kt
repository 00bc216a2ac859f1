package com.ixravel.auth.views

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.ixravel.R
import com.ixravel.base.BaseActivity

/** The sign-in screen on its own (started afresh when the language changes): AuthFragment in a navigation host. */
class AuthActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.navigation.auth_graph)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, host).setPrimaryNavigationFragment(host).commit()
        }
    }
}
