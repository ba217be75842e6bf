/*
 * Maps the home_item_view layout onto sixteen typed view fields plus its RelativeLayout root: a
 * vico chart view, seven LinearLayout fields such as bpmView, dataView and the minimum, maximum
 * and average rows, and nine text views. inflate creates the tree, and bind resolves every ID in
 * sequence, building the binding only once all sixteen are found. Because the lookups stop at the
 * first gap, the exception from a broken layout names only the earliest missing ID in bind's
 * order, not every missing one.
 */
package com.dorranor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.patrykandpatrick.vico.views.cartesian.CartesianChartView;
import com.dorranor.android.R;

public final class HomeItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bpmView;

  /**
   * Typed as the vico CartesianChartView. The view under chart_view must be of that class, or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final CartesianChartView chartView;

  @NonNull
  public final LinearLayout dataView;

  @NonNull
  public final LinearLayout llAverageValue;

  @NonNull
  public final LinearLayout llMaximumValue;

  @NonNull
  public final LinearLayout llMinimumValue;

  @NonNull
  public final LinearLayout titleView;

  @NonNull
  public final AppCompatTextView tvAverage;

  @NonNull
  public final AppCompatTextView tvAverageValue;

  @NonNull
  public final AppCompatTextView tvBpmValue;

  @NonNull
  public final AppCompatTextView tvCurrentTime;

  @NonNull
  public final AppCompatTextView tvMaximum;

  @NonNull
  public final AppCompatTextView tvMaximumValue;

  @NonNull
  public final AppCompatTextView tvMinimum;

  @NonNull
  public final AppCompatTextView tvMinimumValue;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Takes seventeen positional arguments, many of the same type, so the order here must match the
   * call at the end of bind exactly. Swapping two LinearLayouts or two text views would still
   * compile but would leave the fields pointing at the wrong views.
   */
  private HomeItemViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bpmView,
      @NonNull CartesianChartView chartView, @NonNull LinearLayout dataView,
      @NonNull LinearLayout llAverageValue, @NonNull LinearLayout llMaximumValue,
      @NonNull LinearLayout llMinimumValue, @NonNull LinearLayout titleView,
      @NonNull AppCompatTextView tvAverage, @NonNull AppCompatTextView tvAverageValue,
      @NonNull AppCompatTextView tvBpmValue, @NonNull AppCompatTextView tvCurrentTime,
      @NonNull AppCompatTextView tvMaximum, @NonNull AppCompatTextView tvMaximumValue,
      @NonNull AppCompatTextView tvMinimum, @NonNull AppCompatTextView tvMinimumValue,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bpmView = bpmView;
    this.chartView = chartView;
    this.dataView = dataView;
    this.llAverageValue = llAverageValue;
    this.llMaximumValue = llMaximumValue;
    this.llMinimumValue = llMinimumValue;
    this.titleView = titleView;
    this.tvAverage = tvAverage;
    this.tvAverageValue = tvAverageValue;
    this.tvBpmValue = tvBpmValue;
    this.tvCurrentTime = tvCurrentTime;
    this.tvMaximum = tvMaximum;
    this.tvMaximumValue = tvMaximumValue;
    this.tvMinimum = tvMinimum;
    this.tvMinimumValue = tvMinimumValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The home_item_view layout is inflated without attaching. parent, if given, only shapes the
    // root's layout parameters until the explicit addView below.
    View root = inflater.inflate(R.layout.home_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemViewBinding bind(@NonNull View rootView) {
    // Holds whichever ID is currently being looked up, which is the value reported if the block is
    // left early.
    int id;
    missingId: {
      // For example, if the layout has bpm_view and chart_view but lacks data_view, the third
      // check breaks out with id equal to R.id.data_view. The thrown message ends with that
      // resource's full name, and the thirteen later IDs are never looked up.
      id = R.id.bpm_view;
      LinearLayout bpmView = ViewBindings.findChildViewById(rootView, id);
      if (bpmView == null) {
        break missingId;
      }

      id = R.id.chart_view;
      CartesianChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.data_view;
      LinearLayout dataView = ViewBindings.findChildViewById(rootView, id);
      if (dataView == null) {
        break missingId;
      }

      id = R.id.ll_average_value;
      LinearLayout llAverageValue = ViewBindings.findChildViewById(rootView, id);
      if (llAverageValue == null) {
        break missingId;
      }

      id = R.id.ll_maximum_value;
      LinearLayout llMaximumValue = ViewBindings.findChildViewById(rootView, id);
      if (llMaximumValue == null) {
        break missingId;
      }

      id = R.id.ll_minimum_value;
      LinearLayout llMinimumValue = ViewBindings.findChildViewById(rootView, id);
      if (llMinimumValue == null) {
        break missingId;
      }

      id = R.id.title_view;
      LinearLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_average;
      AppCompatTextView tvAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvAverage == null) {
        break missingId;
      }

      id = R.id.tv_average_value;
      AppCompatTextView tvAverageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageValue == null) {
        break missingId;
      }

      id = R.id.tv_bpm_value;
      AppCompatTextView tvBpmValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBpmValue == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      AppCompatTextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_maximum;
      AppCompatTextView tvMaximum = ViewBindings.findChildViewById(rootView, id);
      if (tvMaximum == null) {
        break missingId;
      }

      id = R.id.tv_maximum_value;
      AppCompatTextView tvMaximumValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaximumValue == null) {
        break missingId;
      }

      id = R.id.tv_minimum;
      AppCompatTextView tvMinimum = ViewBindings.findChildViewById(rootView, id);
      if (tvMinimum == null) {
        break missingId;
      }

      id = R.id.tv_minimum_value;
      AppCompatTextView tvMinimumValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMinimumValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view. The root is cast to RelativeLayout,
      // so a root of any other type fails here.
      return new HomeItemViewBinding((RelativeLayout) rootView, bpmView, chartView, dataView,
          llAverageValue, llMaximumValue, llMinimumValue, titleView, tvAverage, tvAverageValue,
          tvBpmValue, tvCurrentTime, tvMaximum, tvMaximumValue, tvMinimum, tvMinimumValue, tvTitle);
    }
    // getResourceName turns the integer ID into its package-qualified name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
