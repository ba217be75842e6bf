package com.dorranor.android

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorranor.android.ble.BleManager
import com.dorranor.android.network.RemoteServiceHelper
import com.dorranor.android.preference.PreferenceDataHelper
import com.dorranor.android.preference.SharedPreferenceHelper
import com.dorranor.android.stub.ServerStandIn
import com.facebook.login.LoginManager
import com.google.firebase.auth.FirebaseAuth
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * Base of the app's tests: a fresh session (the app's singletons outlive one test in Robolectric's
 * sandbox), the sign-in stand-ins emptied, and the server stand-in on 127.0.0.1 as the app's server.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: ServerStandIn
    private val launched = mutableListOf<ActivityController<*>>()
    val app: Application get() = ApplicationProvider.getApplicationContext()
    val prefs: PreferenceDataHelper get() = PreferenceDataHelper.getInstance(app)!!

    @Before
    fun startStandIns() {
        for (c in listOf(PreferenceDataHelper::class.java, SharedPreferenceHelper::class.java)) {
            // The cached instance is cleared by reflection, so renaming the sInstance field breaks
            // every test at run time rather than at compile time.
            c.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        }
        // Sign-in state from an earlier test would otherwise carry over.
        FirebaseAuth.resetForTests()
        LoginManager.getInstance().logOut()
        // IO-scheduler work runs on the calling thread, so its results are there once the call
        // returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Port 0 lets the system pick a free port.
        server = ServerStandIn.start(0)
        // Must come after start, since the base URL is known only then.
        RemoteServiceHelper.setBaseUrl(app, server.baseUrl)
    }

    @After
    fun stopStandIns() {
        // Activities left open would go on receiving the band's replies through the RxBus singleton.
        launched.forEach { runCatching { it.pause().stop().destroy() } }
        BleManager.getInstance().disconnectDevice()
        // Lets the disconnect callbacks run before the server stops and the scheduler hook is
        // removed.
        idle()
        server.stop()
        RxJavaPlugins.reset()
    }

    /**
     * Runs only the main-looper tasks that are due now; delayed ones need idleFor.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds: server replies and IO coroutines arrive from other threads. */
    fun waitUntil(what: String = "condition", done: () -> Boolean) {
        // Gives up after 30 s, checking every 20 ms.
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            idle()
            if (done()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /**
     * The controller is kept so destroy, recreate and stopStandIns can find it.
     */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { launched += it }.setup().get()

    /** The user leaves a launched activity: the system destroys it. */
    fun destroy(activity: Activity) {
        // Throws if the activity was not started through launch.
        launched.first { it.get() === activity }.pause().stop().destroy()
    }

    /** The system recreates a launched activity, as on rotation; returns the new one. */
    fun recreate(activity: Activity): Activity = launched.first { it.get() === activity }.recreate().get()

    /** The activity the app started last, launched as the system would. */
    fun launchNext(): Activity {
        // Reading nextStartedActivity consumes it, so each call sees the next started intent.
        val next = shadowOf(app).nextStartedActivity ?: throw AssertionError("no activity was started")
        // The intent is passed on so its extras reach the new activity.
        @Suppress("UNCHECKED_CAST")
        return launch(Class.forName(next.component!!.className) as Class<Activity>, next)
    }

    /**
     * Consumes the intent, like launchNext.
     */
    fun nextStartedClass(): String? = shadowOf(app).nextStartedActivity?.component?.className

    fun toast(): String? = ShadowToast.getTextOfLatestToast()
}
