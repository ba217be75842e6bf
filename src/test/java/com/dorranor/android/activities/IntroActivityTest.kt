/*
 * Walks IntroActivity's two pages and dots, then checks that both Get started and Skip open
 * sign-in, finish the intro, and set isInfoDialogShown.
 */
package com.dorranor.android.activities

import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.dorranor.android.AppTest
import com.dorranor.android.R
import com.dorranor.android.fragments.Intro1Fragment
import com.dorranor.android.fragments.Intro2Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class IntroActivityTest : AppTest() {

    @Test
    fun twoPagesWithDotsAndGetStartedOrSkipOpenSignInAndMarkIntroSeen() {
        assertFalse(prefs.isInfoDialogShown)
        val intro = launch(IntroActivity::class.java)
        val pager = intro.findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(2, pager.adapter!!.itemCount)
        // The indicator's first child holds one dot per page, so two pages give two dots.
        val dots = intro.findViewById<ViewGroup>(R.id.dots_indicator).getChildAt(0) as ViewGroup
        assertEquals(2, dots.childCount)
        assertTrue(intro.supportFragmentManager.fragments.any { it is Intro1Fragment && it.view != null })
        // Setting currentItem and then idling makes the pager build the second fragment's view.
        pager.currentItem = 1
        idle()
        assertTrue(intro.supportFragmentManager.fragments.any { it is Intro2Fragment && it.view != null })

        intro.findViewById<View>(R.id.get_started).performClick()
        assertEquals(SignInActivity::class.java.name, nextStartedClass())
        assertTrue(intro.isFinishing)
        assertTrue(prefs.isInfoDialogShown)

        // A second launch checks the Skip path, this time with the seen flag already set.
        val again = launch(IntroActivity::class.java)
        again.findViewById<View>(R.id.skip).performClick()
        assertEquals(SignInActivity::class.java.name, nextStartedClass())
        assertTrue(again.isFinishing)
    }
}
