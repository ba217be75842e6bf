/*
 * Wraps the fragment_common_dialog layout: cancel and done buttons, a logo image, a button row and
 * a message text. Inflation gives the root to bind, which checks the five children in order and
 * throws at the first missing one. The button row and the two buttons are bound separately, so
 * callers can change the row's visibility or layout apart from either button.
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

public final class FragmentCommonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btCancel;

  @NonNull
  public final AppCompatButton btDone;

  @NonNull
  public final AppCompatImageView ivLogo;

  /**
   * Typed as LinearLayout, the same class as the root, but it is a separate child found by its own
   * id.
   */
  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final AppCompatTextView tvMessage;

  private FragmentCommonDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btCancel, @NonNull AppCompatButton btDone,
      @NonNull AppCompatImageView ivLogo, @NonNull LinearLayout llButton,
      @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btDone = btDone;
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
  public static FragmentCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // Order of checks is bt_cancel, bt_done, iv_logo, llButton, tv_message; for example, if both
      // bt_done and tv_message are absent, only bt_done is reported.
      id = R.id.bt_cancel;
      AppCompatButton btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_done;
      AppCompatButton btDone = ViewBindings.findChildViewById(rootView, id);
      if (btDone == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      // The logo must be an AppCompatImageView; a different class with this id fails the cast on
      // assignment.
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

      // The root is cast to LinearLayout, so the layout's top element must be that class or a
      // subclass.
      return new FragmentCommonDialogBinding((LinearLayout) rootView, btCancel, btDone, ivLogo,
          llButton, tvMessage);
    }
    // id holds the last id tried before the break, naming the missing child in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
