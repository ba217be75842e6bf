/*
 * Creates a fresh Intro1FragmentPresenter in getNewPresenter, shows FragmentIntro1Binding as the
 * fragment's view, and calls the presenter's onActivityCreated once that view exists.
 */
package com.dorranor.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorranor.android.base.BaseFragment
import com.dorranor.android.databinding.FragmentIntro1Binding
import com.dorranor.android.presenter.Intro1FragmentPresenter
import com.dorranor.android.view.Intro1FragmentView

class Intro1Fragment : BaseFragment<Intro1FragmentPresenter>(), Intro1FragmentView {

    /**
     * lateinit, so reading it before onCreateView runs throws.
     */
    private lateinit var binding: FragmentIntro1Binding

    override fun getNewPresenter(): Intro1FragmentPresenter {
        return Intro1FragmentPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the fragment framework attaches the returned root to the
        // container itself.
        binding = FragmentIntro1Binding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the view and binding are already in place when the presenter reacts.
        presenter.onActivityCreated()
    }

    override fun initView() {

    }
}
