/*
 * Wraps the drawer_view layout: an app-name block, an add-device button, a divider, a circular
 * profile image, a profile block, a device list and two user text views. Inflation passes the root
 * to bind, which resolves all eight children one after another. bind stops at the first absent id
 * and reports it by name. Only after every lookup succeeds does it build the binding, so each
 * public field is non-null for the binding's life.
 */
package com.dorranor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorranor.android.R;
import com.dorranor.android.customviews.CircularImageView;

public final class DrawerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appName;

  @NonNull
  public final AppCompatButton btAddDevice;

  @NonNull
  public final View divider;

  @NonNull
  public final CircularImageView ivImageProfile;

  @NonNull
  public final LinearLayout profileView;

  @NonNull
  public final RecyclerView rvDevicesView;

  @NonNull
  public final AppCompatTextView tvUserEmail;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * Takes the eight children in the same order bind finds them; the root is kept privately and
   * exposed only through getRoot.
   */
  private DrawerViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout appName,
      @NonNull AppCompatButton btAddDevice, @NonNull View divider,
      @NonNull CircularImageView ivImageProfile, @NonNull LinearLayout profileView,
      @NonNull RecyclerView rvDevicesView, @NonNull AppCompatTextView tvUserEmail,
      @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.appName = appName;
    this.btAddDevice = btAddDevice;
    this.divider = divider;
    this.ivImageProfile = ivImageProfile;
    this.profileView = profileView;
    this.rvDevicesView = rvDevicesView;
    this.tvUserEmail = tvUserEmail;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent without attaching, so it gets the parent's layout
    // params. If attachToParent is true it is then added, and parent must not be null.
    View root = inflater.inflate(R.layout.drawer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // Eight lookups follow in a fixed order. With several ids absent, the first in this order
      // decides the message; for example, missing divider and tv_user_name reports divider.
      id = R.id.app_name;
      LinearLayout appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.bt_add_device;
      AppCompatButton btAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btAddDevice == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so any view class with this id satisfies the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_image_profile;
      // The profile image must be the app's CircularImageView, or assignment throws
      // ClassCastException instead of the missing-view error.
      CircularImageView ivImageProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivImageProfile == null) {
        break missingId;
      }

      id = R.id.profile_view;
      LinearLayout profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.rv_devices_view;
      // This lookup only needs a RecyclerView with this id; it does not check whether an adapter
      // or layout manager is set.
      RecyclerView rvDevicesView = ViewBindings.findChildViewById(rootView, id);
      if (rvDevicesView == null) {
        break missingId;
      }

      id = R.id.tv_user_email;
      AppCompatTextView tvUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvUserEmail == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for the cast; all eight children are known non-null
      // here.
      return new DrawerViewBinding((RelativeLayout) rootView, appName, btAddDevice, divider,
          ivImageProfile, profileView, rvDevicesView, tvUserEmail, tvUserName);
    }
    // Uses the id left by the last lookup before the break, so the name matches the child that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
