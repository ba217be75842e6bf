/*
 * Wraps the inflated setup-account layout and holds direct references to its views, so callers
 * read fields instead of looking views up by id. Either inflate overload builds the view tree from
 * R.layout.activity_setup_account and hands its root to bind. bind resolves each required child by
 * id and passes them all to the private constructor. If any one is absent, bind throws an
 * exception naming the first missing id, so a returned instance has every field set. The fields
 * are final and assigned once, and the class keeps no other state.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorranor.android.R;
import com.dorranor.android.customviews.CircularImageView;
import com.dorranor.android.customviews.CustomTextField;

public final class ActivitySetupAccountBinding implements ViewBinding {
  /**
   * The root of the layout, returned by getRoot; bind stores this same object in rlRoot as well.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appBar;

  @NonNull
  public final AppCompatButton btContinue;

  @NonNull
  public final AppCompatImageView dividerView;

  @NonNull
  public final AppCompatImageView dividerViewDob;

  @NonNull
  public final AppCompatImageView icAction;

  @NonNull
  public final AppCompatImageView icActionDob;

  @NonNull
  public final AppCompatImageView icBack;

  @NonNull
  public final AppCompatImageView icBackAppbar;

  @NonNull
  public final AppCompatImageView icIconDob;

  @NonNull
  public final AppCompatImageView icIconGender;

  @NonNull
  public final CircularImageView ivImageProfile;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView textFieldDob;

  @NonNull
  public final AppCompatTextView textFieldGender;

  @NonNull
  public final RelativeLayout tfDob;

  @NonNull
  public final CustomTextField tfEmail;

  @NonNull
  public final RelativeLayout tfGender;

  @NonNull
  public final CustomTextField tfHeight;

  @NonNull
  public final CustomTextField tfName;

  @NonNull
  public final CustomTextField tfWeight;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView tvProfile;

  /**
   * Private, so bind is the only way to create an instance; it receives views that bind has
   * already found non-null and only stores them.
   */
  private ActivitySetupAccountBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout appBar,
      @NonNull AppCompatButton btContinue, @NonNull AppCompatImageView dividerView,
      @NonNull AppCompatImageView dividerViewDob, @NonNull AppCompatImageView icAction,
      @NonNull AppCompatImageView icActionDob, @NonNull AppCompatImageView icBack,
      @NonNull AppCompatImageView icBackAppbar, @NonNull AppCompatImageView icIconDob,
      @NonNull AppCompatImageView icIconGender, @NonNull CircularImageView ivImageProfile,
      @NonNull RelativeLayout main, @NonNull RelativeLayout rlRoot,
      @NonNull NestedScrollView scrollView, @NonNull AppCompatTextView textFieldDob,
      @NonNull AppCompatTextView textFieldGender, @NonNull RelativeLayout tfDob,
      @NonNull CustomTextField tfEmail, @NonNull RelativeLayout tfGender,
      @NonNull CustomTextField tfHeight, @NonNull CustomTextField tfName,
      @NonNull CustomTextField tfWeight, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView tvProfile) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btContinue = btContinue;
    this.dividerView = dividerView;
    this.dividerViewDob = dividerViewDob;
    this.icAction = icAction;
    this.icActionDob = icActionDob;
    this.icBack = icBack;
    this.icBackAppbar = icBackAppbar;
    this.icIconDob = icIconDob;
    this.icIconGender = icIconGender;
    this.ivImageProfile = ivImageProfile;
    this.main = main;
    this.rlRoot = rlRoot;
    this.scrollView = scrollView;
    this.textFieldDob = textFieldDob;
    this.textFieldGender = textFieldGender;
    this.tfDob = tfDob;
    this.tfEmail = tfEmail;
    this.tfGender = tfGender;
    this.tfHeight = tfHeight;
    this.tfName = tfName;
    this.tfWeight = tfWeight;
    this.titleText = titleText;
    this.tvProfile = tvProfile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout at the top of the inflated tree, the same object as rlRoot.
    return rootView;
  }

  @NonNull
  public static ActivitySetupAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. Passing the parent still lets the inflater build layout params for it, and attaching
    // is then done by hand below.
    View root = inflater.inflate(R.layout.activity_setup_account, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; with a null parent this
      // call throws NullPointerException.
      parent.addView(root);
    }
    // bind checks the tree after any attach above has already happened, so a layout missing a
    // required id fails here with the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySetupAccountBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after a break it still holds the id that was not
    // found and the message below can name it.
    int id;
    // Lookups run in field-name order, and the first null breaks out of this block, skipping the
    // constructor, so only the first missing view is reported. For example, if app_bar is found
    // but bt_continue is absent, id is left as R.id.bt_continue and the exception names it.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById returns null when no view under the root has this id. Assigning the
      // result to LinearLayout casts it, so a view of another class with this id throws
      // ClassCastException instead of breaking out.
      LinearLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bt_continue;
      AppCompatButton btContinue = ViewBindings.findChildViewById(rootView, id);
      if (btContinue == null) {
        break missingId;
      }

      id = R.id.divider_view;
      AppCompatImageView dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.divider_view_dob;
      AppCompatImageView dividerViewDob = ViewBindings.findChildViewById(rootView, id);
      if (dividerViewDob == null) {
        break missingId;
      }

      id = R.id.ic_action;
      AppCompatImageView icAction = ViewBindings.findChildViewById(rootView, id);
      if (icAction == null) {
        break missingId;
      }

      id = R.id.ic_action_dob;
      AppCompatImageView icActionDob = ViewBindings.findChildViewById(rootView, id);
      if (icActionDob == null) {
        break missingId;
      }

      id = R.id.ic_back;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ic_back_appbar;
      AppCompatImageView icBackAppbar = ViewBindings.findChildViewById(rootView, id);
      if (icBackAppbar == null) {
        break missingId;
      }

      id = R.id.ic_icon_dob;
      AppCompatImageView icIconDob = ViewBindings.findChildViewById(rootView, id);
      if (icIconDob == null) {
        break missingId;
      }

      id = R.id.ic_icon_gender;
      AppCompatImageView icIconGender = ViewBindings.findChildViewById(rootView, id);
      if (icIconGender == null) {
        break missingId;
      }

      id = R.id.iv_image_profile;
      CircularImageView ivImageProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivImageProfile == null) {
        break missingId;
      }

      id = R.id.main;
      // main is a separate RelativeLayout found under the root; it is not the root itself.
      RelativeLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // rlRoot is not looked up: it is the root view cast directly, so it and getRoot refer to the
      // same object. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_field_dob;
      AppCompatTextView textFieldDob = ViewBindings.findChildViewById(rootView, id);
      if (textFieldDob == null) {
        break missingId;
      }

      id = R.id.text_field_gender;
      AppCompatTextView textFieldGender = ViewBindings.findChildViewById(rootView, id);
      if (textFieldGender == null) {
        break missingId;
      }

      id = R.id.tf_dob;
      RelativeLayout tfDob = ViewBindings.findChildViewById(rootView, id);
      if (tfDob == null) {
        break missingId;
      }

      id = R.id.tf_email;
      CustomTextField tfEmail = ViewBindings.findChildViewById(rootView, id);
      if (tfEmail == null) {
        break missingId;
      }

      id = R.id.tf_gender;
      RelativeLayout tfGender = ViewBindings.findChildViewById(rootView, id);
      if (tfGender == null) {
        break missingId;
      }

      id = R.id.tf_height;
      CustomTextField tfHeight = ViewBindings.findChildViewById(rootView, id);
      if (tfHeight == null) {
        break missingId;
      }

      id = R.id.tf_name;
      CustomTextField tfName = ViewBindings.findChildViewById(rootView, id);
      if (tfName == null) {
        break missingId;
      }

      id = R.id.tf_weight;
      CustomTextField tfWeight = ViewBindings.findChildViewById(rootView, id);
      if (tfWeight == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      AppCompatTextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the rootView field.
      return new ActivitySetupAccountBinding((RelativeLayout) rootView, appBar, btContinue,
          dividerView, dividerViewDob, icAction, icActionDob, icBack, icBackAppbar, icIconDob,
          icIconGender, ivImageProfile, main, rlRoot, scrollView, textFieldDob, textFieldGender,
          tfDob, tfEmail, tfGender, tfHeight, tfName, tfWeight, titleText, tvProfile);
    }
    // getResourceName turns the numeric id into its full resource name so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, and no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
