/*
 * Gives typed access to the profile screen's views: a private RelativeLayout root plus forty
 * public, final references to its children, such as the back icon, the user name and email texts,
 * and the personal info, settings, privacy policy, terms, logout and delete-account rows. Both
 * inflate overloads build R.layout.activity_profile and pass the root to bind, which is the only
 * caller of the private constructor. bind resolves every child by id before anything is built. A
 * binding therefore either exists with all references set or is not created at all, and the first
 * absent id ends in a NullPointerException naming it.
 */
package com.dorranor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorranor.android.R;
import com.dorranor.android.customviews.CircularImageView;

/**
 * Instances do not change after construction: every field is final and no method reassigns them. A
 * binding stays tied to the one view tree it was bound to, and inflating again yields a new
 * object.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; unlike the children it is never looked up, only cast
   * from the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is assigned once from the matching lookup in bind and is non-null because of
   * the checks there, so callers can use it without null tests.
   */
  @NonNull
  public final LinearLayout appBar;

  @NonNull
  public final RelativeLayout deleteAccountView;

  @NonNull
  public final LinearLayoutCompat dobGenderView;

  @NonNull
  public final LinearLayout dobView;

  @NonNull
  public final LinearLayout genderView;

  @NonNull
  public final LinearLayout heightView;

  @NonNull
  public final LinearLayoutCompat heightWeightView;

  @NonNull
  public final AppCompatImageView icBack;

  @NonNull
  public final AppCompatImageView icDobFill;

  @NonNull
  public final AppCompatImageView icLogout;

  @NonNull
  public final AppCompatImageView icNote;

  @NonNull
  public final AppCompatImageView icShield;

  @NonNull
  public final AppCompatImageView icTrash;

  @NonNull
  public final AppCompatImageView imageGenderFill;

  @NonNull
  public final AppCompatImageView imageHeightFill;

  @NonNull
  public final AppCompatImageView imageWeightFill;

  @NonNull
  public final AppCompatImageView ivClock;

  /**
   * Typed with the project's CircularImageView. The lookup's generic result is cast to this type
   * on assignment, so a view of another class under iv_user_profile throws ClassCastException
   * instead of being reported as missing.
   */
  @NonNull
  public final CircularImageView ivUserProfile;

  @NonNull
  public final RelativeLayout logoutView;

  /**
   * Typed as ConstraintLayout while the root is a RelativeLayout, so this is a nested container,
   * not the root itself.
   */
  @NonNull
  public final ConstraintLayout mainProfileView;

  @NonNull
  public final RelativeLayout personalInfoView;

  @NonNull
  public final RelativeLayout privacyPolicyView;

  @NonNull
  public final ConstraintLayout profileView;

  @NonNull
  public final RelativeLayout rlTimer;

  @NonNull
  public final RelativeLayout settingView;

  @NonNull
  public final RelativeLayout termsConditionsView;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvDob;

  @NonNull
  public final AppCompatTextView tvGender;

  @NonNull
  public final AppCompatTextView tvHeight;

  @NonNull
  public final AppCompatTextView tvLogOut;

  @NonNull
  public final AppCompatTextView tvPersonalInfo;

  @NonNull
  public final AppCompatTextView tvPrivacyPolicy;

  @NonNull
  public final AppCompatTextView tvProfile;

  @NonNull
  public final AppCompatTextView tvSetting;

  @NonNull
  public final AppCompatTextView tvTermsAmpConditions;

  @NonNull
  public final AppCompatTextView tvUserEmail;

  @NonNull
  public final AppCompatTextView tvUserName;

  @NonNull
  public final AppCompatTextView tvWeight;

  @NonNull
  public final LinearLayout weightView;

  /**
   * Private, so bind is the only way in. Arguments are matched by position, and many share a type,
   * for example the thirteen AppCompatTextView ones. Passing them in a different order still
   * compiles but binds the wrong views.
   */
  private ActivityProfileBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout appBar,
      @NonNull RelativeLayout deleteAccountView, @NonNull LinearLayoutCompat dobGenderView,
      @NonNull LinearLayout dobView, @NonNull LinearLayout genderView,
      @NonNull LinearLayout heightView, @NonNull LinearLayoutCompat heightWeightView,
      @NonNull AppCompatImageView icBack, @NonNull AppCompatImageView icDobFill,
      @NonNull AppCompatImageView icLogout, @NonNull AppCompatImageView icNote,
      @NonNull AppCompatImageView icShield, @NonNull AppCompatImageView icTrash,
      @NonNull AppCompatImageView imageGenderFill, @NonNull AppCompatImageView imageHeightFill,
      @NonNull AppCompatImageView imageWeightFill, @NonNull AppCompatImageView ivClock,
      @NonNull CircularImageView ivUserProfile, @NonNull RelativeLayout logoutView,
      @NonNull ConstraintLayout mainProfileView, @NonNull RelativeLayout personalInfoView,
      @NonNull RelativeLayout privacyPolicyView, @NonNull ConstraintLayout profileView,
      @NonNull RelativeLayout rlTimer, @NonNull RelativeLayout settingView,
      @NonNull RelativeLayout termsConditionsView, @NonNull AppCompatTextView tvDelete,
      @NonNull AppCompatTextView tvDob, @NonNull AppCompatTextView tvGender,
      @NonNull AppCompatTextView tvHeight, @NonNull AppCompatTextView tvLogOut,
      @NonNull AppCompatTextView tvPersonalInfo, @NonNull AppCompatTextView tvPrivacyPolicy,
      @NonNull AppCompatTextView tvProfile, @NonNull AppCompatTextView tvSetting,
      @NonNull AppCompatTextView tvTermsAmpConditions, @NonNull AppCompatTextView tvUserEmail,
      @NonNull AppCompatTextView tvUserName, @NonNull AppCompatTextView tvWeight,
      @NonNull LinearLayout weightView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.deleteAccountView = deleteAccountView;
    this.dobGenderView = dobGenderView;
    this.dobView = dobView;
    this.genderView = genderView;
    this.heightView = heightView;
    this.heightWeightView = heightWeightView;
    this.icBack = icBack;
    this.icDobFill = icDobFill;
    this.icLogout = icLogout;
    this.icNote = icNote;
    this.icShield = icShield;
    this.icTrash = icTrash;
    this.imageGenderFill = imageGenderFill;
    this.imageHeightFill = imageHeightFill;
    this.imageWeightFill = imageWeightFill;
    this.ivClock = ivClock;
    this.ivUserProfile = ivUserProfile;
    this.logoutView = logoutView;
    this.mainProfileView = mainProfileView;
    this.personalInfoView = personalInfoView;
    this.privacyPolicyView = privacyPolicyView;
    this.profileView = profileView;
    this.rlTimer = rlTimer;
    this.settingView = settingView;
    this.termsConditionsView = termsConditionsView;
    this.tvDelete = tvDelete;
    this.tvDob = tvDob;
    this.tvGender = tvGender;
    this.tvHeight = tvHeight;
    this.tvLogOut = tvLogOut;
    this.tvPersonalInfo = tvPersonalInfo;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvProfile = tvProfile;
    this.tvSetting = tvSetting;
    this.tvTermsAmpConditions = tvTermsAmpConditions;
    this.tvUserEmail = tvUserEmail;
    this.tvUserName = tvUserName;
    this.tvWeight = tvWeight;
    this.weightView = weightView;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use the root's layout
   * methods without a cast; it is the same view that was given to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and its layout_ attributes have no
   * parent to be resolved against.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false in every case so that LayoutInflater returns the inflated
    // root instead of the parent. A non-null parent still supplies the LayoutParams for the root's
    // layout_ attributes.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // Attaches by hand after inflation. parent must be non-null whenever attachToParent is true,
    // because a null parent here makes the addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every binding, however it was inflated, goes through bind's checks, so a layout missing a
    // child fails at creation rather than later when the field is used.
    return bind(root);
  }

  /**
   * Accepts any existing view as long as it is a RelativeLayout whose descendants carry all forty
   * ids; children are resolved by id, not by their position in the tree.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves its id in `id`.
    int id;
    missingId: {
      // The check order decides which id the error names when several are missing. If both app_bar
      // and weight_view are absent, only app_bar is reported, because the first break skips every
      // later lookup.
      id = R.id.app_bar;
      LinearLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Visibility does not matter to these lookups: a child set to GONE or INVISIBLE stays in the
      // tree and is still found. Only removing it from the layout, or changing its id, makes bind
      // throw.
      id = R.id.delete_account_view;
      RelativeLayout deleteAccountView = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountView == null) {
        break missingId;
      }

      id = R.id.dob_gender_view;
      LinearLayoutCompat dobGenderView = ViewBindings.findChildViewById(rootView, id);
      if (dobGenderView == null) {
        break missingId;
      }

      id = R.id.dob_view;
      LinearLayout dobView = ViewBindings.findChildViewById(rootView, id);
      if (dobView == null) {
        break missingId;
      }

      id = R.id.gender_view;
      LinearLayout genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.height_view;
      LinearLayout heightView = ViewBindings.findChildViewById(rootView, id);
      if (heightView == null) {
        break missingId;
      }

      id = R.id.height_weight_view;
      LinearLayoutCompat heightWeightView = ViewBindings.findChildViewById(rootView, id);
      if (heightWeightView == null) {
        break missingId;
      }

      id = R.id.ic_back;
      AppCompatImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ic_dob_fill;
      AppCompatImageView icDobFill = ViewBindings.findChildViewById(rootView, id);
      if (icDobFill == null) {
        break missingId;
      }

      id = R.id.ic_logout;
      AppCompatImageView icLogout = ViewBindings.findChildViewById(rootView, id);
      if (icLogout == null) {
        break missingId;
      }

      id = R.id.ic_note;
      AppCompatImageView icNote = ViewBindings.findChildViewById(rootView, id);
      if (icNote == null) {
        break missingId;
      }

      id = R.id.ic_shield;
      AppCompatImageView icShield = ViewBindings.findChildViewById(rootView, id);
      if (icShield == null) {
        break missingId;
      }

      id = R.id.ic_trash;
      AppCompatImageView icTrash = ViewBindings.findChildViewById(rootView, id);
      if (icTrash == null) {
        break missingId;
      }

      id = R.id.image_gender_fill;
      AppCompatImageView imageGenderFill = ViewBindings.findChildViewById(rootView, id);
      if (imageGenderFill == null) {
        break missingId;
      }

      id = R.id.image_height_fill;
      AppCompatImageView imageHeightFill = ViewBindings.findChildViewById(rootView, id);
      if (imageHeightFill == null) {
        break missingId;
      }

      id = R.id.image_weight_fill;
      AppCompatImageView imageWeightFill = ViewBindings.findChildViewById(rootView, id);
      if (imageWeightFill == null) {
        break missingId;
      }

      id = R.id.ivClock;
      AppCompatImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.iv_user_profile;
      CircularImageView ivUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivUserProfile == null) {
        break missingId;
      }

      id = R.id.logout_view;
      RelativeLayout logoutView = ViewBindings.findChildViewById(rootView, id);
      if (logoutView == null) {
        break missingId;
      }

      id = R.id.main_profile_view;
      ConstraintLayout mainProfileView = ViewBindings.findChildViewById(rootView, id);
      if (mainProfileView == null) {
        break missingId;
      }

      id = R.id.personal_info_view;
      RelativeLayout personalInfoView = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoView == null) {
        break missingId;
      }

      id = R.id.privacy_policy_view;
      RelativeLayout privacyPolicyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyView == null) {
        break missingId;
      }

      id = R.id.profile_view;
      ConstraintLayout profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.rlTimer;
      RelativeLayout rlTimer = ViewBindings.findChildViewById(rootView, id);
      if (rlTimer == null) {
        break missingId;
      }

      id = R.id.setting_view;
      RelativeLayout settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      id = R.id.terms_conditions_view;
      RelativeLayout termsConditionsView = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionsView == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_dob;
      AppCompatTextView tvDob = ViewBindings.findChildViewById(rootView, id);
      if (tvDob == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      AppCompatTextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_height;
      AppCompatTextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_log_out;
      AppCompatTextView tvLogOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLogOut == null) {
        break missingId;
      }

      id = R.id.tv_personal_info;
      AppCompatTextView tvPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalInfo == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      AppCompatTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      AppCompatTextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      AppCompatTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_terms_amp_conditions;
      AppCompatTextView tvTermsAmpConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAmpConditions == null) {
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

      id = R.id.tv_weight;
      AppCompatTextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // Last check. Reaching the return below means all forty lookups succeeded and every local
      // passed on is non-null.
      id = R.id.weight_view;
      LinearLayout weightView = ViewBindings.findChildViewById(rootView, id);
      if (weightView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of any other class throws ClassCastException
      // here, after all child lookups have passed. Arguments follow the constructor's parameter
      // order.
      return new ActivityProfileBinding((RelativeLayout) rootView, appBar, deleteAccountView,
          dobGenderView, dobView, genderView, heightView, heightWeightView, icBack, icDobFill,
          icLogout, icNote, icShield, icTrash, imageGenderFill, imageHeightFill, imageWeightFill,
          ivClock, ivUserProfile, logoutView, mainProfileView, personalInfoView, privacyPolicyView,
          profileView, rlTimer, settingView, termsConditionsView, tvDelete, tvDob, tvGender,
          tvHeight, tvLogOut, tvPersonalInfo, tvPrivacyPolicy, tvProfile, tvSetting,
          tvTermsAmpConditions, tvUserEmail, tvUserName, tvWeight, weightView);
    }
    // Reached only by a break, when id still holds the failed lookup's id. getResourceName returns
    // its package:type/entry name, for example one ending in id/weight_view, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a complete binding or an
    // exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
