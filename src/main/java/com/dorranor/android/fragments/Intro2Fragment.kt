/*
 * Same flow as the first intro screen with its own layout: getNewPresenter supplies an
 * Intro2FragmentPresenter, onCreateView inflates FragmentIntro2Binding, and onViewCreated notifies
 * the presenter.
 */
package com.dorranor.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorranor.android.base.BaseFragment
import com.dorranor.android.databinding.FragmentIntro2Binding
import com.dorranor.android.presenter.Intro2FragmentPresenter
import com.dorranor.android.view.Intro2FragmentView

class Intro2Fragment : BaseFragment<Intro2FragmentPresenter>(), Intro2FragmentView {

    /**
     * Assigned in onCreateView; any access before that throws.
     */
    private lateinit var binding: FragmentIntro2Binding
    override fun getNewPresenter(): Intro2FragmentPresenter {
        return Intro2FragmentPresenter()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // No parent is passed, so nothing is attached here; the returned root becomes the
        // fragment's view.
        binding = FragmentIntro2Binding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called only after super.onViewCreated, so the binding exists.
        presenter.onActivityCreated()
    }

    override fun initView() {

    }
}
