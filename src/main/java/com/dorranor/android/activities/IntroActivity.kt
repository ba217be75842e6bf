/*
 * Shows a two-page intro pager with a dot indicator, and sends the user to sign-in from either of
 * its two buttons. onCreate sets up the binding and the window before it hands off to the
 * presenter.
 */
package com.dorranor.android.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.dorranor.android.adapters.ViewPagerAdapter
import com.dorranor.android.base.BaseActivity
import com.dorranor.android.databinding.ActivityIntroBinding
import com.dorranor.android.fragments.Intro1Fragment
import com.dorranor.android.fragments.Intro2Fragment
import com.dorranor.android.preference.PreferenceDataHelper
import com.dorranor.android.presenter.IntroPresenter
import com.dorranor.android.view.IntroView

class IntroActivity : BaseActivity<IntroPresenter>(), IntroView {

    /**
     * Assigned in onCreate before any view access.
     */
    private lateinit var binding: ActivityIntroBinding
    private lateinit var prefs: PreferenceDataHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // FLAG_LAYOUT_NO_LIMITS lets the layout extend under the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // set status text dark
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        presenter.onActivityCreated()
    }

    override fun initView() {

        // The info-dialog flag is saved as true each time this view is set up.
        prefs = PreferenceDataHelper.getInstance(this)!!
        prefs.saveInfoDialogShown(true)

        val fragmentList = listOf(
            Intro1Fragment(),
            Intro2Fragment()
        )
        val adapter = ViewPagerAdapter(fragmentList, this)
        binding.viewPager.adapter = adapter

        // The indicator is attached after the adapter is set, so it follows both pages.
        binding.dotsIndicator.setViewPager2(binding.viewPager)

        // Get Started and Skip both lead to the same navigation.
        binding.getStarted.setOnClickListener {
            navigateToSignInActivity()
        }
        binding.skip.setOnClickListener {
            navigateToSignInActivity()
        }


    }

    override fun getNewPresenter(): IntroPresenter {
        return IntroPresenter()
    }

    private fun navigateToSignInActivity() {
        val intent = Intent(this, SignInActivity::class.java)
        // NEW_TASK together with CLEAR_TASK clears the existing task, so sign-in becomes its root
        // and Back cannot return here. finish() also closes this activity.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }
}
