/*
 * Wraps the custom_drop_down_item layout. The inflate overloads build the view tree from the
 * layout resource and pass its root to bind. bind looks up the line view and the tag text view and
 * keeps them beside the root. A binding exists only once every required child is found, so callers
 * can use its public fields without null checks.
 */
package com.dorranor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorranor.android.R;

/**
 * Each field is final and set once by the private constructor, so a binding always reflects the
 * one tree it was bound from.
 */
public final class CustomDropDownItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final View icLine;

  @NonNull
  public final AppCompatTextView tvTag;

  private CustomDropDownItemBinding(@NonNull LinearLayoutCompat rootView, @NonNull View icLine,
      @NonNull AppCompatTextView tvTag) {
    this.rootView = rootView;
    this.icLine = icLine;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDropDownItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToParent false, the root gets no parent layout params and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDropDownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false gives the root the parent's layout params and
    // returns the root itself rather than the parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.custom_drop_down_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDropDownItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.icLine;
      View icLine = ViewBindings.findChildViewById(rootView, id);
      if (icLine == null) {
        break missingId;
      }

      id = R.id.tvTag;
      AppCompatTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; any other root type throws
      // ClassCastException here.
      return new CustomDropDownItemBinding((LinearLayoutCompat) rootView, icLine, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
