/*
 * Holds references to a chart item's views from R.layout.chart_item_view: a LineChart from the
 * MPAndroidChart library, plus the text views and linear layouts around it. The inflate overloads
 * build the tree and pass its root to bind. bind looks up all sixteen children by id and hands
 * them to the private constructor. If one is missing, it throws naming the first missing id.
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

import com.github.mikephil.charting.charts.LineChart;
import com.dorranor.android.R;

public final class ChartItemViewBinding implements ViewBinding {
  /**
   * Root of the item layout, returned by getRoot; it is the view passed to bind, not one found by
   * id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bpmView;

  @NonNull
  public final LinearLayout dataView;

  /**
   * bind only finds this chart; nothing in this class sets its data or styling.
   */
  @NonNull
  public final LineChart lineChart;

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
   * Private; bind is its only caller and supplies views it has already checked are non-null.
   */
  private ChartItemViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bpmView,
      @NonNull LinearLayout dataView, @NonNull LineChart lineChart,
      @NonNull LinearLayout llAverageValue, @NonNull LinearLayout llMaximumValue,
      @NonNull LinearLayout llMinimumValue, @NonNull LinearLayout titleView,
      @NonNull AppCompatTextView tvAverage, @NonNull AppCompatTextView tvAverageValue,
      @NonNull AppCompatTextView tvBpmValue, @NonNull AppCompatTextView tvCurrentTime,
      @NonNull AppCompatTextView tvMaximum, @NonNull AppCompatTextView tvMaximumValue,
      @NonNull AppCompatTextView tvMinimum, @NonNull AppCompatTextView tvMinimumValue,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bpmView = bpmView;
    this.dataView = dataView;
    this.lineChart = lineChart;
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
  public static ChartItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one. For an item placed in a
    // container, the three-argument form with that container as parent builds params from it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so inflate returns the item's own
    // RelativeLayout. bind below then receives that root rather than the parent, which its cast to
    // RelativeLayout requires.
    View root = inflater.inflate(R.layout.chart_item_view, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartItemViewBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on a break it still names the view that was missing.
    int id;
    // The first null lookup jumps past the return to the throw. Lookups follow field-name order;
    // for example, with both lineChart and tv_title absent, the message names lineChart.
    missingId: {
      id = R.id.bpm_view;
      LinearLayout bpmView = ViewBindings.findChildViewById(rootView, id);
      if (bpmView == null) {
        break missingId;
      }

      id = R.id.data_view;
      LinearLayout dataView = ViewBindings.findChildViewById(rootView, id);
      if (dataView == null) {
        break missingId;
      }

      id = R.id.lineChart;
      // A view with this id that is not a LineChart throws ClassCastException at this assignment
      // rather than breaking out.
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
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

      // Reached only if all sixteen lookups returned non-null; the root is cast without a check.
      return new ChartItemViewBinding((RelativeLayout) rootView, bpmView, dataView, lineChart,
          llAverageValue, llMaximumValue, llMinimumValue, titleView, tvAverage, tvAverageValue,
          tvBpmValue, tvCurrentTime, tvMaximum, tvMaximumValue, tvMinimum, tvMinimumValue, tvTitle);
    }
    // The resource name includes the package and type, so the message gives the full name of the
    // absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
