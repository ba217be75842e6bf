/*
 * Drives SplashActivity with Robolectric's paused main looper and checks which activity it starts
 * after two seconds, depending on the saved preferences and the Firebase user. routeAfterSplash
 * launches the splash and checks that nothing has started at 1.9 s. It then idles past 2 s and
 * returns the next started class. Each test sets up prefs before calling it.
 */
package com.dorranor.android.activities

import android.os.Looper
import com.dorranor.android.AppTest
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SplashActivityTest : AppTest() {

    private fun routeAfterSplash(): String? {
        launch(SplashActivity::class.java)
        // 1900 ms and then 200 ms more bracket the delay: nothing has started at 1.9 s, and one
        // start has happened by 2.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull("routes only after 2 s", nextStartedClass())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return nextStartedClass()
    }

    @Test
    fun firstRunOpensIntroThenSignInOnceIntroWasSeen() {
        assertEquals(IntroActivity::class.java.name, routeAfterSplash())
        // This is a second launch in the same test. With the intro flag saved, the same route now
        // leads to sign-in.
        prefs.saveInfoDialogShown(true)
        assertEquals(SignInActivity::class.java.name, routeAfterSplash())
    }

    @Test
    fun leavingTheSplashWithinTwoSecondsOpensNothing() {
        val splash = launch(SplashActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        destroy(splash)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertNull(nextStartedClass())
    }

    @Test
    fun storedUidWithCompleteProfileOpensHome() {
        prefs.saveUid("u1")
        prefs.profileCompleted(true)
        assertEquals(HomeActivity::class.java.name, routeAfterSplash())
    }

    @Test
    fun incompleteProfileIsSignedOutBeforeSignIn() {
        // A real Firebase user must exist so the test can show that the splash signs it out. The
        // idle lets the create task finish first.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("a@b.co", "password1")
        idle()
        prefs.saveInfoDialogShown(true)
        prefs.saveUid("u1")
        prefs.saveEmail("a@b.co")
        assertEquals(SignInActivity::class.java.name, routeAfterSplash())
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(prefs.getUid())
        assertNull(prefs.getEmail())
    }
}
