/*
 * Binds the tab_text_view layout, whose root is itself the only view, an AppCompatTextView. The
 * holder keeps just that root, and bind needs no child lookups.
 */
package com.dorranor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.dorranor.android.R;

public final class TabTextViewBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private TabTextViewBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the same inflate-then-add order as other bindings, so bind always receives the text
    // view rather than the parent.
    View root = inflater.inflate(R.layout.tab_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabTextViewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView. A non-null view that is not an
    // AppCompatTextView fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TabTextViewBinding((AppCompatTextView) rootView);
  }
}
