/*
 * Wraps the custom_drop_down_layout layout. Inflation produces a tree whose root goes to bind,
 * which resolves the card and the options list in order. bind returns a binding holding the root
 * and both children, or throws naming the first child it could not find. The options list has the
 * app's own MaxHeightRecyclerView type, so the layout must declare that class for the lookup to
 * succeed.
 */
package com.dorranor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorranor.android.R;
import com.dorranor.android.utils.MaxHeightRecyclerView;

public final class CustomDropDownLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvCard;

  @NonNull
  public final MaxHeightRecyclerView rvOptionsList;

  private CustomDropDownLayoutBinding(@NonNull LinearLayout rootView, @NonNull CardView cvCard,
      @NonNull MaxHeightRecyclerView rvOptionsList) {
    this.rootView = rootView;
    this.cvCard = cvCard;
    this.rvOptionsList = rvOptionsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDropDownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDropDownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.custom_drop_down_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDropDownLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cvCard;
      CardView cvCard = ViewBindings.findChildViewById(rootView, id);
      if (cvCard == null) {
        break missingId;
      }

      id = R.id.rvOptionsList;
      // The lookup's type comes from the variable it is assigned to. A view with this id that is
      // not a MaxHeightRecyclerView fails with ClassCastException rather than the missing-view
      // exception.
      MaxHeightRecyclerView rvOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (rvOptionsList == null) {
        break missingId;
      }

      // Binding succeeds only if both lookups returned views and the root is a LinearLayout.
      return new CustomDropDownLayoutBinding((LinearLayout) rootView, cvCard, rvOptionsList);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null. For
    // example, if cvCard is found but rvOptionsList is not, the message names the rvOptionsList
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
