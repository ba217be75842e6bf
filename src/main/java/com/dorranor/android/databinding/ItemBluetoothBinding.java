/*
 * Binds the item_bluetooth layout, whose RelativeLayout root is also exposed as deviceItem,
 * together with an image view and a text view found by ID. inflate creates the tree, and bind
 * casts the root, then looks up ic_bluetooth and tv_device in that order. It throws a
 * NullPointerException that names the first one missing.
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

public final class ItemBluetoothBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the root returned by getRoot. bind does not look it up by ID but reuses the
   * cast root.
   */
  @NonNull
  public final RelativeLayout deviceItem;

  @NonNull
  public final AppCompatImageView icBluetooth;

  @NonNull
  public final AppCompatTextView tvDevice;

  private ItemBluetoothBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout deviceItem, @NonNull AppCompatImageView icBluetooth,
      @NonNull AppCompatTextView tvDevice) {
    this.rootView = rootView;
    this.deviceItem = deviceItem;
    this.icBluetooth = icBluetooth;
    this.tvDevice = tvDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater. When attachToParent is true the root is added to parent
    // here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBluetoothBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed because the root view is this item. A root of any class other than
      // RelativeLayout throws a ClassCastException here, before either ID is checked.
      RelativeLayout deviceItem = (RelativeLayout) rootView;

      id = R.id.ic_bluetooth;
      AppCompatImageView icBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (icBluetooth == null) {
        break missingId;
      }

      id = R.id.tv_device;
      AppCompatTextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      return new ItemBluetoothBinding((RelativeLayout) rootView, deviceItem, icBluetooth, tvDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
