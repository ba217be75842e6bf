/*
 * Binds the permission_dialog layout: two AppCompatButtons, a logo image, a LinearLayout and a
 * message text view, all found by ID under the LinearLayout root. inflate builds the views, and
 * bind resolves bt_allow, bt_deny, iv_logo, llButton and tv_message in that order, returning the
 * binding only when all five exist. The first absent ID stops the lookups and is reported by
 * resource name in a NullPointerException.
 */
package com.dorranor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorranor.android.R;

public final class PermissionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btAllow;

  @NonNull
  public final AppCompatButton btDeny;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final AppCompatTextView tvMessage;

  /**
   * Both buttons share a type, so the btAllow and btDeny arguments must keep the order used in
   * bind. If they were swapped, the code would still compile, but each field would hold the other
   * button.
   */
  private PermissionDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btAllow,
      @NonNull AppCompatButton btDeny, @NonNull AppCompatImageView ivLogo,
      @NonNull LinearLayout llButton, @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.btAllow = btAllow;
    this.btDeny = btDeny;
    this.ivLogo = ivLogo;
    this.llButton = llButton;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. Attaching is left to the addView call below, so
    // the root is added exactly once.
    View root = inflater.inflate(R.layout.permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bt_allow;
      AppCompatButton btAllow = ViewBindings.findChildViewById(rootView, id);
      if (btAllow == null) {
        break missingId;
      }

      id = R.id.bt_deny;
      AppCompatButton btDeny = ViewBindings.findChildViewById(rootView, id);
      if (btDeny == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.llButton;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only when all five views were found. For example, a layout without iv_logo leaves
      // id at R.id.iv_logo, and llButton and tv_message are never looked up.
      return new PermissionDialogBinding((LinearLayout) rootView, btAllow, btDeny, ivLogo, llButton,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
