/*
 * Gives typed access to activity_home, whose root is a DrawerLayout holding an app bar, menu icon,
 * sync progress bar, tab bar, view pager and a FrameLayout for the navigation pane. It also holds
 * a nested DrawerViewBinding for the included drawer menu. inflate builds the layout and hands the
 * root to bind, which finds each required view in order and binds the include. bind then either
 * returns the binding or throws, naming the first id not found.
 */
package com.dorranor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dorranor.android.R;

/**
 * Binds activity_home; the drawer's content is the included drawer_view, bound as nvMenu.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RelativeLayout appBar;

  /**
   * The same object as getRoot(), exposed again as a typed field.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AppCompatImageView icMenu;

  @NonNull
  public final FrameLayout navigationView;

  /**
   * A separate binding over the included layout, so its views are reached through nvMenu rather
   * than through fields here.
   */
  @NonNull
  public final DrawerViewBinding nvMenu;

  @NonNull
  public final ProgressBar pbSync;

  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull RelativeLayout appBar,
      @NonNull DrawerLayout drawerLayout, @NonNull AppCompatImageView icMenu,
      @NonNull FrameLayout navigationView, @NonNull DrawerViewBinding nvMenu,
      @NonNull ProgressBar pbSync, @NonNull LinearLayout tabBar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.drawerLayout = drawerLayout;
    this.icMenu = icMenu;
    this.navigationView = navigationView;
    this.nvMenu = nvMenu;
    this.pbSync = pbSync;
    this.tabBar = tabBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, so bind gets the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves id on the missing view for the
    // message after the block.
    missingId: {
      id = R.id.app_bar;
      RelativeLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root itself is the drawer layout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.ic_menu;
      AppCompatImageView icMenu = ViewBindings.findChildViewById(rootView, id);
      if (icMenu == null) {
        break missingId;
      }

      id = R.id.navigationView;
      FrameLayout navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      // The include's id replaces the id of drawer_view's root, so that root is found as nvMenu.
      id = R.id.nvMenu;
      // Looked up as a plain View and handed to DrawerViewBinding.bind, which builds the nested
      // binding from that root.
      View nvMenu = ViewBindings.findChildViewById(rootView, id);
      if (nvMenu == null) {
        break missingId;
      }
      DrawerViewBinding binding_nvMenu = DrawerViewBinding.bind(nvMenu);

      id = R.id.pbSync;
      ProgressBar pbSync = ViewBindings.findChildViewById(rootView, id);
      if (pbSync == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      LinearLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a DrawerLayout; the earlier cast for drawerLayout already made the same
      // cast, so a wrong root type fails there first.
      return new ActivityHomeBinding((DrawerLayout) rootView, appBar, drawerLayout, icMenu,
          navigationView, binding_nvMenu, pbSync, tabBar, viewPager);
    }
    // Reached only through a break; getResourceName turns the int id into its name, e.g.
    // com.dorranor.android:id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
