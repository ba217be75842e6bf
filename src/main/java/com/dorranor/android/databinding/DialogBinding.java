/*
 * Wraps the dialog layout: a no button, a yes button and a description text. Inflation hands the
 * root to bind, which finds these children in that order. bind returns a binding only when all of
 * them exist and throws otherwise. Callers reach the buttons and text through the public fields
 * and the root through getRoot.
 */
package com.dorranor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorranor.android.R;

public final class DialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton alertNo;

  @NonNull
  public final AppCompatButton alertYes;

  @NonNull
  public final AppCompatTextView tvDescription;

  private DialogBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton alertNo,
      @NonNull AppCompatButton alertYes, @NonNull AppCompatTextView tvDescription) {
    this.rootView = rootView;
    this.alertNo = alertNo;
    this.alertYes = alertYes;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView is called on it.
    View root = inflater.inflate(R.layout.dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.alertNo;
      AppCompatButton alertNo = ViewBindings.findChildViewById(rootView, id);
      if (alertNo == null) {
        break missingId;
      }

      // Checked after alertNo, so if both buttons are missing the error names alertNo.
      id = R.id.alertYes;
      AppCompatButton alertYes = ViewBindings.findChildViewById(rootView, id);
      if (alertYes == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout for this cast to succeed.
      return new DialogBinding((RelativeLayout) rootView, alertNo, alertYes, tvDescription);
    }
    // Converts the failed id to its resource name so the exception message is readable; the
    // exception type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
