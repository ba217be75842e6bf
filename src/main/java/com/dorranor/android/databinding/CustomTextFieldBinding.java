/*
 * Wraps the custom_text_field layout: an edit text with an icon, an action image and a divider
 * image. Inflation passes the root to bind, which checks the four children in a fixed order and
 * stops at the first that is absent. The resulting binding is what the app's CustomTextField view
 * uses through its nested layouts, so renaming an id here must match the layout file.
 */
package com.dorranor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorranor.android.R;

public final class CustomTextFieldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView dividerView;

  @NonNull
  public final AppCompatImageView icAction;

  @NonNull
  public final AppCompatImageView icIcon;

  @NonNull
  public final AppCompatEditText textField;

  private CustomTextFieldBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView dividerView, @NonNull AppCompatImageView icAction,
      @NonNull AppCompatImageView icIcon, @NonNull AppCompatEditText textField) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.icAction = icAction;
    this.icIcon = icIcon;
    this.textField = textField;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_text_field, parent, false);
    // attachToParent true with a null parent fails on addView, so a parent is required in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTextFieldBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in the order divider, action, icon, text field. When several are missing, the
      // exception names only the first; for example, with both ic_action and text_field absent,
      // ic_action is reported.
      id = R.id.divider_view;
      AppCompatImageView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.ic_action;
      AppCompatImageView icAction = ViewBindings.findChildViewById(rootView, id);
      if (icAction == null) {
        break missingId;
      }

      id = R.id.ic_icon;
      AppCompatImageView icIcon = ViewBindings.findChildViewById(rootView, id);
      if (icIcon == null) {
        break missingId;
      }

      id = R.id.text_field;
      // The edit text must be an AppCompatEditText; a plain view with this id causes a
      // ClassCastException on assignment.
      AppCompatEditText textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      // All four children are non-null by this point, matching the constructor's @NonNull
      // parameters.
      return new CustomTextFieldBinding((RelativeLayout) rootView, dividerView, icAction, icIcon,
          textField);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
