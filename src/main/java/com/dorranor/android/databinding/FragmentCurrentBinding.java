/*
 * Wraps the fragment_current layout, whose root is a SwipeRefreshLayout holding a chart list.
 * Inflation passes the root to bind, which looks up only the list. bind reuses the root itself as
 * the refresh layout, so getRoot and the swipeRefreshLayout field refer to one object. Only the
 * chart list id can cause a missing-view failure.
 */
package com.dorranor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorranor.android.R;

public final class FragmentCurrentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView chartViewList;

  /**
   * Holds the same object as rootView, set from the cast root in bind rather than by an id lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentCurrentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView chartViewList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.chartViewList = chartViewList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but attaches, if asked, only after inflation.
    View root = inflater.inflate(R.layout.fragment_current, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.chart_view_list;
      RecyclerView chartViewList = ViewBindings.findChildViewById(rootView, id);
      if (chartViewList == null) {
        break missingId;
      }

      // No lookup is done here: the refresh layout is the root, so this cast cannot cause a
      // missing-view error, only a ClassCastException if the root is another class.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      // Both the root argument and swipeRefreshLayout are the same cast of rootView.
      return new FragmentCurrentBinding((SwipeRefreshLayout) rootView, chartViewList,
          swipeRefreshLayout);
    }
    // Only chart_view_list can bring control here, since it is the only lookup that can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
