/*
 * Wraps the delete_dialog layout: a delete button, a password field and a note text view.
 * Inflation gives the root to bind, which resolves the three children in order and fails fast on
 * the first one missing. The password field is the app's CustomTextField, so the binding exposes
 * that composite view, not a raw edit text.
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
import com.dorranor.android.customviews.CustomTextField;

public final class DeleteDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnDelte;

  @NonNull
  public final CustomTextField tfPassword;

  @NonNull
  public final AppCompatTextView tvNote;

  private DeleteDialogBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btnDelte,
      @NonNull CustomTextField tfPassword, @NonNull AppCompatTextView tvNote) {
    this.rootView = rootView;
    this.btnDelte = btnDelte;
    this.tfPassword = tfPassword;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attaching manually lets the root keep parent layout params
    // while this method still returns a binding for the root.
    View root = inflater.inflate(R.layout.delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnDelte;
      // btnDelte is matched by exactly that id spelling; the field and the layout id must change
      // together.
      AppCompatButton btnDelte = ViewBindings.findChildViewById(rootView, id);
      if (btnDelte == null) {
        break missingId;
      }

      id = R.id.tfPassword;
      // The found view must be a CustomTextField, so the layout has to declare that class for this
      // tag.
      CustomTextField tfPassword = ViewBindings.findChildViewById(rootView, id);
      if (tfPassword == null) {
        break missingId;
      }

      id = R.id.tvNote;
      AppCompatTextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must also be a RelativeLayout for
      // the cast.
      return new DeleteDialogBinding((RelativeLayout) rootView, btnDelte, tfPassword, tvNote);
    }
    // id here is whichever of btnDelte, tfPassword or tvNote was looked up last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
