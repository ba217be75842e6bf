/*
 * Turns the inflated activity_connect_device layout into typed references to its seven named
 * views, so callers use fields instead of findViewById. Both inflate overloads build the layout
 * and hand the root to bind. bind looks up each required view in a fixed order and either builds
 * the binding or throws, naming the first id it could not find. getRoot returns the top
 * RelativeLayout, and every field is final and set once by the private constructor.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorranor.android.R;
import com.skyfishjy.library.RippleBackground;

/**
 * Binds activity_connect_device: the scan button, the connecting and connected views, the ripple,
 * the list of found devices and the hint shown when none is listed.
 */
public final class ActivityConnectDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btScan;

  @NonNull
  public final LinearLayout connectSuccessfulView;

  @NonNull
  public final RelativeLayout connectingView;

  @NonNull
  public final AppCompatImageView icBack;

  @NonNull
  public final RippleBackground rippleEffect;

  @NonNull
  public final RecyclerView rvDevicesView;

  @NonNull
  public final AppCompatTextView tvFindAvailableDevices;

  private ActivityConnectDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btScan, @NonNull LinearLayout connectSuccessfulView,
      @NonNull RelativeLayout connectingView, @NonNull AppCompatImageView icBack,
      @NonNull RippleBackground rippleEffect, @NonNull RecyclerView rvDevicesView,
      @NonNull AppCompatTextView tvFindAvailableDevices) {
    this.rootView = rootView;
    this.btScan = btScan;
    this.connectSuccessfulView = connectSuccessfulView;
    this.connectingView = connectingView;
    this.icBack = icBack;
    this.rippleEffect = rippleEffect;
    this.rvDevicesView = rvDevicesView;
    this.tvFindAvailableDevices = tvFindAvailableDevices;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done by hand
    // below, because inflating with attach true would return the parent instead of the inflated
    // root that bind needs.
    View root = inflater.inflate(R.layout.activity_connect_device, parent, false);
    // A true flag needs a non-null parent; the one-argument overload leaves the root detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so on any break id names the missing view. The
    // order of the steps decides which id is reported when several are absent.
    missingId: {
      id = R.id.bt_scan;
      // findChildViewById searches the root's descendants. The declared local type sets the cast,
      // so a view of another class with this id throws ClassCastException.
      AppCompatButton btScan = ViewBindings.findChildViewById(rootView, id);
      if (btScan == null) {
        break missingId;
      }

      id = R.id.connect_successful_view;
      LinearLayout connectSuccessfulView = ViewBindings.findChildViewById(rootView, id);
      if (connectSuccessfulView == null) {
        break missingId;
      }

      id = R.id.connecting_view;
      RelativeLayout connectingView = ViewBindings.findChildViewById(rootView, id);
      if (connectingView == null) {
        break missingId;
      }

      id = R.id.ic_back;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ripple_effect;
      RippleBackground rippleEffect = ViewBindings.findChildViewById(rootView, id);
      if (rippleEffect == null) {
        break missingId;
      }

      id = R.id.rv_devices_view;
      RecyclerView rvDevicesView = ViewBindings.findChildViewById(rootView, id);
      if (rvDevicesView == null) {
        break missingId;
      }

      id = R.id.tv_find_available_devices;
      AppCompatTextView tvFindAvailableDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvFindAvailableDevices == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must itself be a RelativeLayout or
      // the cast throws.
      return new ActivityConnectDeviceBinding((RelativeLayout) rootView, btScan,
          connectSuccessfulView, connectingView, icBack, rippleEffect, rvDevicesView,
          tvFindAvailableDevices);
    }
    // getResourceName gives the full name for the message, e.g. com.dorranor.android:id/bt_scan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
