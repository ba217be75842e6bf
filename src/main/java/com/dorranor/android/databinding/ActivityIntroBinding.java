/*
 * Holds typed references to the intro screen's views so callers can reach them without doing their
 * own lookups. inflate builds R.layout.activity_intro, adds it to a parent if asked, then passes
 * the root to bind. bind finds each required child by id and throws a NullPointerException naming
 * the first one that is absent. The root must be a ConstraintLayout; it is both getRoot's result
 * and the main field.
 */
package com.dorranor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dorranor.android.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout commonIntroView;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final TextView getStarted;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView skip;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout commonIntroView, @NonNull DotsIndicator dotsIndicator,
      @NonNull TextView getStarted, @NonNull ConstraintLayout main, @NonNull TextView skip,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.commonIntroView = commonIntroView;
    this.dotsIndicator = dotsIndicator;
    this.getStarted = getStarted;
    this.main = main;
    this.skip = skip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent. When attachToParent is true the root is added by hand, and parent must then be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves its id in `id`.
    int id;
    missingId: {
      id = R.id.common_intro_view;
      RelativeLayout commonIntroView = ViewBindings.findChildViewById(rootView, id);
      if (commonIntroView == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.get_started;
      TextView getStarted = ViewBindings.findChildViewById(rootView, id);
      if (getStarted == null) {
        break missingId;
      }

      // main is the root view itself, not a looked-up child, so it needs no null check and is the
      // same object getRoot returns. A root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityIntroBinding((ConstraintLayout) rootView, commonIntroView, dotsIndicator,
          getStarted, main, skip, viewPager);
    }
    // Reached only through a break, with id still holding the failed lookup's id. getResourceName
    // turns that id into the full resource name for the message, for example one ending in id/skip
    // when the skip view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
