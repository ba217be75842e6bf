/*
 * Shows the splash layout, turns on Crashlytics collection and routes by stored preferences two
 * seconds later. A non-empty uid with a completed profile goes to HomeActivity. Otherwise the user
 * goes to the sign-in screen if the info dialog was already shown, else to IntroActivity. Before
 * sign-in, a non-empty uid whose profile is incomplete is signed out of Firebase and its uid, last
 * date and email are cleared. Each target starts with NEW_TASK, CLEAR_TASK and CLEAR_TOP and the
 * splash finishes, so back does not return to it.
 */
package com.dorranor.android.activities

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.content.Intent
import android.view.View
import android.view.WindowManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dorranor.android.base.BaseActivity
import com.dorranor.android.databinding.ActivitySplashBinding
import com.dorranor.android.preference.PreferenceDataHelper
import com.dorranor.android.presenter.SplashPresenter
import com.dorranor.android.view.SplashView

class SplashActivity : BaseActivity<SplashPresenter>(), SplashView {
    private lateinit var binding: ActivitySplashBinding
    private lateinit var prefs: PreferenceDataHelper
    /**
     * The handler is bound to the main looper so the delayed routing runs on the UI thread, and
     * onDestroy drops its pending callback.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getNewPresenter() = SplashPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Let the window extend beyond the screen bounds
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 and gives dark status-bar icons on a
        // light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        presenter.onActivityCreated()
    }

    override fun initView() {
        // Crashlytics
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCrashlyticsCollectionEnabled(true)

        val iSplashTimeMillis: Long = 2000
        prefs = PreferenceDataHelper.getInstance(this@SplashActivity)!!
        handler.postDelayed({

            if (prefs.getUid() != null && prefs.getUid()!!.isNotEmpty() && prefs.isProfileCompleted()) {
                startActivity(
                    Intent(this@SplashActivity, HomeActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
                finish()
            } else {
                if (prefs.isInfoDialogShown) {
                    // Example: uid "abc" with an incomplete profile and the info dialog already
                    // shown clears the stored session before sign-in. The same state with the
                    // dialog not yet shown goes to IntroActivity and keeps the uid.
                    if (prefs.getUid()!=null && prefs.getUid()!!.isNotEmpty() && !prefs.isProfileCompleted()) {
                        FirebaseAuth.getInstance().signOut()
                        prefs.saveUid(null)
                        prefs.setLastDate(null)
                        prefs.saveEmail(null)
                    }
                    startActivity(
                        Intent(this@SplashActivity, SignInActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    )
                    finish()
                } else {
                    startActivity(
                        Intent(this@SplashActivity, IntroActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    )
                    finish()
                }

            }

        }, iSplashTimeMillis)
    }

    override fun onDestroy() {
        // Leaving the splash before the 2 seconds routes nowhere.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
