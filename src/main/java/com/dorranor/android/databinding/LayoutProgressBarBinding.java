/*
 * Wraps the layout_progress_bar layout, whose LinearLayout root is the only view it binds. inflate
 * builds the tree and passes the root to bind, which performs no ID lookups, only a null check and
 * a cast.
 */
package com.dorranor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorranor.android.R;

public final class LayoutProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutProgressBarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressBarBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, a null root is the one case reported as a
    // NullPointerException. A root of any class other than LinearLayout fails at the cast below
    // with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutProgressBarBinding((LinearLayout) rootView);
  }
}
