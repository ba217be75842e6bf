/*
 * Gives typed access to the item_devices layout: the RelativeLayout root, exposed both through
 * getRoot and as deviceItem, two image views and one text view. Each inflate path ends in bind,
 * which casts the root first and then resolves ic_mirroring_screen, ic_tick_circle and tv_device
 * in that order. A missing view stops the sequence and surfaces as a NullPointerException carrying
 * its resource name.
 */
package com.dorranor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorranor.android.R;

public final class ItemDevicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout as rootView, so changes made through either field affect one
   * view.
   */
  @NonNull
  public final RelativeLayout deviceItem;

  @NonNull
  public final AppCompatImageView icMirroringScreen;

  @NonNull
  public final AppCompatImageView icTickCircle;

  @NonNull
  public final AppCompatTextView tvDevice;

  private ItemDevicesBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout deviceItem,
      @NonNull AppCompatImageView icMirroringScreen, @NonNull AppCompatImageView icTickCircle,
      @NonNull AppCompatTextView tvDevice) {
    this.rootView = rootView;
    this.deviceItem = deviceItem;
    this.icMirroringScreen = icMirroringScreen;
    this.icTickCircle = icTickCircle;
    this.tvDevice = tvDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching happens in the step below.
    View root = inflater.inflate(R.layout.item_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicesBinding bind(@NonNull View rootView) {
    // Updated before each lookup. For example, a layout missing only ic_tick_circle leaves id at
    // R.id.ic_tick_circle, and tv_device is never searched for.
    int id;
    missingId: {
      RelativeLayout deviceItem = (RelativeLayout) rootView;

      id = R.id.ic_mirroring_screen;
      AppCompatImageView icMirroringScreen = ViewBindings.findChildViewById(rootView, id);
      if (icMirroringScreen == null) {
        break missingId;
      }

      id = R.id.ic_tick_circle;
      AppCompatImageView icTickCircle = ViewBindings.findChildViewById(rootView, id);
      if (icTickCircle == null) {
        break missingId;
      }

      id = R.id.tv_device;
      AppCompatTextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding's root and once as deviceItem.
      return new ItemDevicesBinding((RelativeLayout) rootView, deviceItem, icMirroringScreen,
          icTickCircle, tvDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
