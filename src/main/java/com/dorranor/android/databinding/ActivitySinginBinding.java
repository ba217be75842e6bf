/*
 * Holds references to the sign-in screen's views, taken from R.layout.activity_singin, whose root
 * is a ScrollView. The inflate overloads build the tree and pass its root to bind. bind finds each
 * of the fourteen child views by id and passes them to the private constructor. If one is absent,
 * it throws instead, naming the first id it cannot find.
 */
package com.dorranor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorranor.android.R;
import com.dorranor.android.customviews.CustomTextField;

public final class ActivitySinginBinding implements ViewBinding {
  /**
   * The ScrollView root of the layout; unlike the other fields, it is not looked up by id but is
   * the view bind was given.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btSignUp;

  @NonNull
  public final LinearLayout continueWith;

  @NonNull
  public final AppCompatImageView icFacebook;

  @NonNull
  public final AppCompatImageView icGoogle;

  @NonNull
  public final AppCompatImageView imageSignUp;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final LinearLayout socialProvider;

  @NonNull
  public final CustomTextField tfEmail;

  @NonNull
  public final CustomTextField tfPassword;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView tvAccountExist;

  @NonNull
  public final AppCompatTextView tvErrorMessage;

  @NonNull
  public final AppCompatTextView tvForgotPassword;

  @NonNull
  public final AppCompatTextView tvSignIn;

  /**
   * Only bind calls this, after checking that every view is non-null.
   */
  private ActivitySinginBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btSignUp,
      @NonNull LinearLayout continueWith, @NonNull AppCompatImageView icFacebook,
      @NonNull AppCompatImageView icGoogle, @NonNull AppCompatImageView imageSignUp,
      @NonNull RelativeLayout main, @NonNull LinearLayout socialProvider,
      @NonNull CustomTextField tfEmail, @NonNull CustomTextField tfPassword,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView tvAccountExist,
      @NonNull AppCompatTextView tvErrorMessage, @NonNull AppCompatTextView tvForgotPassword,
      @NonNull AppCompatTextView tvSignIn) {
    this.rootView = rootView;
    this.btSignUp = btSignUp;
    this.continueWith = continueWith;
    this.icFacebook = icFacebook;
    this.icGoogle = icGoogle;
    this.imageSignUp = imageSignUp;
    this.main = main;
    this.socialProvider = socialProvider;
    this.tfEmail = tfEmail;
    this.tfPassword = tfPassword;
    this.titleText = titleText;
    this.tvAccountExist = tvAccountExist;
    this.tvErrorMessage = tvErrorMessage;
    this.tvForgotPassword = tvForgotPassword;
    this.tvSignIn = tvSignIn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySinginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySinginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build layout params; attaching is done in the next step,
    // so inflate always returns the layout root.
    View root = inflater.inflate(R.layout.activity_singin, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySinginBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so a break leaves it naming the missing view for the message
    // below.
    int id;
    // Each failed lookup breaks out of this block and skips the return. Lookups go in field-name
    // order, so if both tf_email and tv_sign_in were absent, only tf_email would be reported.
    missingId: {
      id = R.id.bt_sign_up;
      // Null when nothing under the root has this id; a view of another class with this id throws
      // ClassCastException on this assignment instead.
      AppCompatButton btSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btSignUp == null) {
        break missingId;
      }

      id = R.id.continue_with;
      LinearLayout continueWith = ViewBindings.findChildViewById(rootView, id);
      if (continueWith == null) {
        break missingId;
      }

      id = R.id.ic_facebook;
      AppCompatImageView icFacebook = ViewBindings.findChildViewById(rootView, id);
      if (icFacebook == null) {
        break missingId;
      }

      id = R.id.ic_google;
      AppCompatImageView icGoogle = ViewBindings.findChildViewById(rootView, id);
      if (icGoogle == null) {
        break missingId;
      }

      id = R.id.image_sign_up;
      AppCompatImageView imageSignUp = ViewBindings.findChildViewById(rootView, id);
      if (imageSignUp == null) {
        break missingId;
      }

      // main is looked up as a child like the others; it is not the ScrollView root.
      id = R.id.main;
      RelativeLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.social_provider;
      LinearLayout socialProvider = ViewBindings.findChildViewById(rootView, id);
      if (socialProvider == null) {
        break missingId;
      }

      id = R.id.tf_email;
      CustomTextField tfEmail = ViewBindings.findChildViewById(rootView, id);
      if (tfEmail == null) {
        break missingId;
      }

      id = R.id.tf_password;
      CustomTextField tfPassword = ViewBindings.findChildViewById(rootView, id);
      if (tfPassword == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_account_exist;
      AppCompatTextView tvAccountExist = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountExist == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      AppCompatTextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      AppCompatTextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_sign_in;
      AppCompatTextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      // The root is cast without a check, so calling bind on a view that is not a ScrollView
      // throws ClassCastException here, after all lookups pass.
      return new ActivitySinginBinding((ScrollView) rootView, btSignUp, continueWith, icFacebook,
          icGoogle, imageSignUp, main, socialProvider, tfEmail, tfPassword, titleText,
          tvAccountExist, tvErrorMessage, tvForgotPassword, tvSignIn);
    }
    // Converts the int id to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
