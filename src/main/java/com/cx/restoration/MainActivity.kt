/*
 * Hosts the main screen's bottom navigation bar, bound to the navigation controller of the
 * activity's nav host. Tapping the item that is already checked is consumed instead of navigating
 * again.
 */
package com.cx.restoration

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import com.cx.base.BaseActivity
import com.cx.restoration.databinding.ActivityMainBinding
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTopTheme(true)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navView: BottomNavigationView = binding.navView
        // A null tint list lets the menu icons show their own colours instead of a tint.
        navView.itemIconTintList = null

        navController = findNavController(R.id.nav_host_fragment_activity_main)
        navView.setupWithNavController(navController)
        // Replaces the item listener installed by setupWithNavController. Returning true for the
        // checked item makes a reselect do nothing.
        navView.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener{
            override fun onNavigationItemSelected(item: MenuItem):Boolean{
                return if (item.isChecked) {
                    true
                } else NavigationUI.onNavDestinationSelected(item, navController)
            }
        })
    }

    //验证当前fragment是否在最顶端
    private fun <F : Fragment> isActiveFragment(fragmentClass: Class<F>): Boolean {
        // Assumes the first fragment in supportFragmentManager is the NavHostFragment. first()
        // throws on an empty list, and the cast throws for any other type.
        val fragmentHost = supportFragmentManager.fragments.first() as NavHostFragment
        val fragments = fragmentHost.childFragmentManager.fragments
        for (fragment in fragments) {
            // isAssignableFrom also matches subclasses, and any child fragment of the host counts,
            // not just the last one.
            if (fragmentClass.isAssignableFrom(fragment::class.java))
                return true
        }
        return false
    }

    private fun gpAtlasFragment(){
        // With inclusive false, popBackStack returns false when navigation_atlas is not on the
        // back stack, so a new instance is pushed. Otherwise the existing one is brought back.
        if(!navController.popBackStack(R.id.navigation_atlas,false)) {
            navController.navigate(R.id.navigation_atlas)
        }
    }
}
