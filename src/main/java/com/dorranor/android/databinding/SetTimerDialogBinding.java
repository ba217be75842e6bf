/*
 * Binds the views of the set_timer_dialog layout into one holder. inflate builds the view tree,
 * adds it to the parent only when asked, then passes the root to bind. bind looks up each required
 * child by id and stores them in public final fields, so callers reach the dialog's button, three
 * edit texts, close image and description through this object and the root through getRoot. bind
 * throws a NullPointerException that names the first child it cannot find.
 */
package com.dorranor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorranor.android.R;

public final class SetTimerDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnSet;

  @NonNull
  public final AppCompatEditText etHR;

  @NonNull
  public final AppCompatEditText etSpO2;

  @NonNull
  public final AppCompatEditText etTemp;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvDescription;

  private SetTimerDialogBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btnSet,
      @NonNull AppCompatEditText etHR, @NonNull AppCompatEditText etSpO2,
      @NonNull AppCompatEditText etTemp, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView tvDescription) {
    this.rootView = rootView;
    this.btnSet = btnSet;
    this.etHR = etHR;
    this.etSpO2 = etSpO2;
    this.etTemp = etTemp;
    this.ivClose = ivClose;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetTimerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetTimerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards still applies the parent's layout
    // params, and bind receives the layout's own root; inflating with true would return the parent
    // instead. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.set_timer_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetTimerDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding that view's resource id.
    int id;
    missingId: {
      id = R.id.btnSet;
      AppCompatButton btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.etHR;
      AppCompatEditText etHR = ViewBindings.findChildViewById(rootView, id);
      if (etHR == null) {
        break missingId;
      }

      id = R.id.etSpO2;
      AppCompatEditText etSpO2 = ViewBindings.findChildViewById(rootView, id);
      if (etSpO2 == null) {
        break missingId;
      }

      id = R.id.etTemp;
      AppCompatEditText etTemp = ViewBindings.findChildViewById(rootView, id);
      if (etTemp == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the layout's root to be a
      // RelativeLayout, or a ClassCastException is thrown.
      return new SetTimerDialogBinding((RelativeLayout) rootView, btnSet, etHR, etSpO2, etTemp,
          ivClose, tvDescription);
    }
    // Lookups run in a fixed order (btnSet, etHR, etSpO2, etTemp, ivClose, tvDescription), so only
    // the first absent view is reported. getResourceName turns its int id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
