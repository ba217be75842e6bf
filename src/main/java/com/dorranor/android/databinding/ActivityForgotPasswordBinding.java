/*
 * Gives typed access to the views of activity_forgot_password: inflate builds the layout and
 * passes its root to bind. bind looks up the three required views in order and either builds the
 * binding or throws a NullPointerException naming the first missing id.
 */
package com.dorranor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorranor.android.R;
import com.dorranor.android.customviews.CustomTextField;

/**
 * Binds activity_forgot_password: the send button, the back icon and the email field.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btSend;

  @NonNull
  public final AppCompatImageView icBack;

  @NonNull
  public final CustomTextField tfEmail;

  private ActivityForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btSend, @NonNull AppCompatImageView icBack,
      @NonNull CustomTextField tfEmail) {
    this.rootView = rootView;
    this.btSend = btSend;
    this.icBack = icBack;
    this.tfEmail = tfEmail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used only for layout params, since inflate with attach
    // true would return the parent rather than the root bind needs.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the missing view's id, e.g.
    // R.id.tf_email when only the email field is absent.
    missingId: {
      id = R.id.bt_send;
      AppCompatButton btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.ic_back;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.tf_email;
      // The local's type fixes the cast: a view with id tf_email that is not a CustomTextField
      // throws ClassCastException.
      CustomTextField tfEmail = ViewBindings.findChildViewById(rootView, id);
      if (tfEmail == null) {
        break missingId;
      }

      return new ActivityForgotPasswordBinding((RelativeLayout) rootView, btSend, icBack,
          tfEmail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
