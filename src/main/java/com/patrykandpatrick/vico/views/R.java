package com.patrykandpatrick.vico.views;

public final class R {
  private R() {
  }

  public static final class attr {
    public static int absolutelyBearishRelativelyBearishCandleStyle = 2130903042;

    public static int absolutelyBearishRelativelyBullishCandleStyle = 2130903043;

    public static int absolutelyBearishRelativelyNeutralCandleStyle = 2130903044;

    public static int absolutelyBullishRelativelyBearishCandleStyle = 2130903045;

    public static int absolutelyBullishRelativelyBullishCandleStyle = 2130903046;

    public static int absolutelyBullishRelativelyNeutralCandleStyle = 2130903047;

    public static int absolutelyNeutralRelativelyBearishCandleStyle = 2130903048;

    public static int absolutelyNeutralRelativelyBullishCandleStyle = 2130903049;

    public static int absolutelyNeutralRelativelyNeutralCandleStyle = 2130903050;

    public static int addExtremeHorizontalAxisLabelPadding = 2130903091;

    public static int axisGuidelineStyle = 2130903121;

    public static int axisLabelBackground = 2130903122;

    public static int axisLabelStyle = 2130903123;

    public static int axisLineStyle = 2130903124;

    public static int axisStyle = 2130903125;

    public static int axisTickLength = 2130903126;

    public static int axisTickStyle = 2130903127;

    public static int backgroundStyle = 2130903138;

    public static int bearishCandleStyle = 2130903162;

    public static int bodyStyle = 2130903176;

    public static int bottomAxisStyle = 2130903182;

    public static int bottomEndCornerSize = 2130903183;

    public static int bottomEndCornerTreatment = 2130903184;

    public static int bottomStartCornerSize = 2130903190;

    public static int bottomStartCornerTreatment = 2130903191;

    public static int bottomWickStyle = 2130903192;

    public static int bullishCandleStyle = 2130903205;

    public static int candleSpacing = 2130903223;

    public static int candleStyle = 2130903224;

    public static int candlestickLayerStyle = 2130903225;

    public static int chartHorizontalScrollingEnabled = 2130903247;

    public static int chartZoomEnabled = 2130903248;

    public static int color = 2130903317;

    public static int column1 = 2130903379;

    public static int column2 = 2130903380;

    public static int column3 = 2130903381;

    public static int columnInnerSpacing = 2130903382;

    public static int columnLayerStyle = 2130903383;

    public static int columnOuterSpacing = 2130903384;

    public static int cornerSize = 2130903434;

    public static int cornerTreatment = 2130903439;

    public static int cubicStrength = 2130903447;

    public static int dashGapLength = 2130903463;

    public static int dashLength = 2130903464;

    public static int dataLabelRotationDegrees = 2130903465;

    public static int dataLabelStyle = 2130903466;

    public static int dataLabelVerticalPosition = 2130903467;

    public static int endAxisStyle = 2130903531;

    public static int endFadingEdgeWidth = 2130903532;

    public static int fadingEdgeVisibilityInterpolator = 2130903582;

    public static int fadingEdgeVisibilityThreshold = 2130903583;

    public static int fadingEdgeWidth = 2130903584;

    public static int fontFamily = 2130903626;

    public static int fontStyle = 2130903634;

    public static int gapLength = 2130903642;

    public static int gradientBottomColor = 2130903645;

    public static int gradientTopColor = 2130903646;

    public static int horizontalAxisLabelOffset = 2130903668;

    public static int horizontalAxisLabelSpacing = 2130903669;

    public static int horizontalLayout = 2130903670;

    public static int labelColor = 2130903742;

    public static int labelRotationDegrees = 2130903743;

    public static int layeredComponentPadding = 2130903749;

    public static int layeredComponentStyle = 2130903750;

    public static int layers = 2130903751;

    public static int line1Spec = 2130903829;

    public static int line2Spec = 2130903830;

    public static int line3Spec = 2130903831;

    public static int lineLayerStyle = 2130903833;

    public static int lineThickness = 2130903835;

    public static int margin = 2130903856;

    public static int marginBottom = 2130903857;

    public static int marginEnd = 2130903858;

    public static int marginHorizontal = 2130903859;

    public static int marginStart = 2130903862;

    public static int marginTop = 2130903863;

    public static int marginVertical = 2130903865;

    public static int maxVerticalAxisItemCount = 2130903923;

    public static int mergeMode = 2130903929;

    public static int minCandleBodyHeight = 2130903931;

    public static int negativeColor = 2130903996;

    public static int negativeGradientBottomColor = 2130903997;

    public static int negativeGradientTopColor = 2130903998;

    public static int neutralCandleStyle = 2130904002;

    public static int overlayingComponentPadding = 2130904015;

    public static int overlayingComponentStyle = 2130904016;

    public static int pointSize = 2130904046;

    public static int pointStyle = 2130904047;

    public static int positiveColor = 2130904053;

    public static int positiveGradientBottomColor = 2130904054;

    public static int positiveGradientTopColor = 2130904055;

    public static int previewColumnSeriesCount = 2130904061;

    public static int previewLineSeriesCount = 2130904062;

    public static int previewMaxX = 2130904063;

    public static int previewMaxY = 2130904064;

    public static int previewMinX = 2130904065;

    public static int previewMinY = 2130904066;

    public static int scalableEndContentPadding = 2130904104;

    public static int scalableStartContentPadding = 2130904105;

    public static int scaleCandleWicks = 2130904106;

    public static int scrollEnabled = 2130904112;

    public static int shapeStyle = 2130904135;

    public static int shiftExtremeHorizontalAxisTicks = 2130904136;

    public static int shiftTopVerticalAxisLines = 2130904137;

    public static int showAxisLine = 2130904142;

    public static int showBottomAxis = 2130904143;

    public static int showDataLabels = 2130904144;

    public static int showEndAxis = 2130904147;

    public static int showGuideline = 2130904148;

    public static int showStartAxis = 2130904152;

    public static int showTick = 2130904154;

    public static int showTitle = 2130904155;

    public static int showTopAxis = 2130904156;

    public static int spacing = 2130904172;

    public static int startAxisStyle = 2130904186;

    public static int startFadingEdgeWidth = 2130904187;

    public static int strokeColor = 2130904208;

    public static int strokeWidth = 2130904209;

    public static int textAlignment = 2130904263;

    public static int thickness = 2130904330;

    public static int title = 2130904358;

    public static int titleStyle = 2130904369;

    public static int topAxisStyle = 2130904383;

    public static int topEndCornerSize = 2130904384;

    public static int topEndCornerTreatment = 2130904385;

    public static int topStartCornerSize = 2130904387;

    public static int topStartCornerTreatment = 2130904388;

    public static int topWickStyle = 2130904389;

    public static int typeface = 2130904417;

    public static int unscalableEndContentPadding = 2130904418;

    public static int unscalableStartContentPadding = 2130904419;

    public static int verticalAxisHorizontalLabelPosition = 2130904425;

    public static int verticalAxisItemCount = 2130904426;

    public static int verticalAxisVerticalLabelPosition = 2130904427;

    public static int zoomEnabled = 2130904457;

    private attr() {
    }
  }

  public static final class id {
    public static int absolute = 2131296270;

    public static int absoluteRelative = 2131296271;

    public static int bottom = 2131296360;

    public static int center = 2131296392;

    public static int cut = 2131296445;

    public static int fullWidth = 2131296529;

    public static int grouped = 2131296543;

    public static int inside = 2131296592;

    public static int monospace = 2131296658;

    public static int normal = 2131296705;

    public static int opposite = 2131296730;

    public static int outside = 2131296732;

    public static int rounded = 2131296772;

    public static int sans = 2131296776;

    public static int segmented = 2131296798;

    public static int serif = 2131296802;

    public static int stacked = 2131296834;

    public static int top = 2131296900;

    private id() {
    }
  }

  public static final class styleable {
    public static int Axis_addExtremeHorizontalAxisLabelPadding = 0;

    public static int Axis_axisGuidelineStyle = 1;

    public static int Axis_axisLabelBackground = 2;

    public static int Axis_axisLabelStyle = 3;

    public static int Axis_axisLineStyle = 4;

    public static int Axis_axisTickLength = 5;

    public static int Axis_axisTickStyle = 6;

    public static int Axis_horizontalAxisLabelOffset = 7;

    public static int Axis_horizontalAxisLabelSpacing = 8;

    public static int Axis_labelRotationDegrees = 9;

    public static int Axis_maxVerticalAxisItemCount = 10;

    public static int Axis_shiftExtremeHorizontalAxisTicks = 11;

    public static int Axis_shiftTopVerticalAxisLines = 12;

    public static int Axis_showAxisLine = 13;

    public static int Axis_showGuideline = 14;

    public static int Axis_showTick = 15;

    public static int Axis_showTitle = 16;

    public static int Axis_title = 17;

    public static int Axis_titleStyle = 18;

    public static int Axis_verticalAxisHorizontalLabelPosition = 19;

    public static int Axis_verticalAxisItemCount = 20;

    public static int Axis_verticalAxisVerticalLabelPosition = 21;

    public static int CandleStyle_bodyStyle = 0;

    public static int CandleStyle_bottomWickStyle = 1;

    public static int CandleStyle_topWickStyle = 2;

    public static int CandlestickLayerStyle_absolutelyBearishRelativelyBearishCandleStyle = 0;

    public static int CandlestickLayerStyle_absolutelyBearishRelativelyBullishCandleStyle = 1;

    public static int CandlestickLayerStyle_absolutelyBearishRelativelyNeutralCandleStyle = 2;

    public static int CandlestickLayerStyle_absolutelyBullishRelativelyBearishCandleStyle = 3;

    public static int CandlestickLayerStyle_absolutelyBullishRelativelyBullishCandleStyle = 4;

    public static int CandlestickLayerStyle_absolutelyBullishRelativelyNeutralCandleStyle = 5;

    public static int CandlestickLayerStyle_absolutelyNeutralRelativelyBearishCandleStyle = 6;

    public static int CandlestickLayerStyle_absolutelyNeutralRelativelyBullishCandleStyle = 7;

    public static int CandlestickLayerStyle_absolutelyNeutralRelativelyNeutralCandleStyle = 8;

    public static int CandlestickLayerStyle_bearishCandleStyle = 9;

    public static int CandlestickLayerStyle_bullishCandleStyle = 10;

    public static int CandlestickLayerStyle_candleSpacing = 11;

    public static int CandlestickLayerStyle_candleStyle = 12;

    public static int CandlestickLayerStyle_minCandleBodyHeight = 13;

    public static int CandlestickLayerStyle_neutralCandleStyle = 14;

    public static int CandlestickLayerStyle_scaleCandleWicks = 15;

    public static int CartesianChartView_axisStyle = 0;

    public static int CartesianChartView_bottomAxisStyle = 1;

    public static int CartesianChartView_candlestickLayerStyle = 2;

    public static int CartesianChartView_chartHorizontalScrollingEnabled = 3;

    public static int CartesianChartView_chartZoomEnabled = 4;

    public static int CartesianChartView_columnLayerStyle = 5;

    public static int CartesianChartView_endAxisStyle = 6;

    public static int CartesianChartView_endFadingEdgeWidth = 7;

    public static int CartesianChartView_fadingEdgeVisibilityInterpolator = 8;

    public static int CartesianChartView_fadingEdgeVisibilityThreshold = 9;

    public static int CartesianChartView_fadingEdgeWidth = 10;

    public static int CartesianChartView_horizontalLayout = 11;

    public static int CartesianChartView_layers = 12;

    public static int CartesianChartView_lineLayerStyle = 13;

    public static int CartesianChartView_previewColumnSeriesCount = 14;

    public static int CartesianChartView_previewLineSeriesCount = 15;

    public static int CartesianChartView_previewMaxX = 16;

    public static int CartesianChartView_previewMaxY = 17;

    public static int CartesianChartView_previewMinX = 18;

    public static int CartesianChartView_previewMinY = 19;

    public static int CartesianChartView_scalableEndContentPadding = 20;

    public static int CartesianChartView_scalableStartContentPadding = 21;

    public static int CartesianChartView_scrollEnabled = 22;

    public static int CartesianChartView_showBottomAxis = 23;

    public static int CartesianChartView_showEndAxis = 24;

    public static int CartesianChartView_showStartAxis = 25;

    public static int CartesianChartView_showTopAxis = 26;

    public static int CartesianChartView_startAxisStyle = 27;

    public static int CartesianChartView_startFadingEdgeWidth = 28;

    public static int CartesianChartView_topAxisStyle = 29;

    public static int CartesianChartView_unscalableEndContentPadding = 30;

    public static int CartesianChartView_unscalableStartContentPadding = 31;

    public static int CartesianChartView_zoomEnabled = 32;

    public static int ColumnCartesianLayerStyle_column1 = 0;

    public static int ColumnCartesianLayerStyle_column2 = 1;

    public static int ColumnCartesianLayerStyle_column3 = 2;

    public static int ColumnCartesianLayerStyle_columnInnerSpacing = 3;

    public static int ColumnCartesianLayerStyle_columnOuterSpacing = 4;

    public static int ColumnCartesianLayerStyle_dataLabelRotationDegrees = 5;

    public static int ColumnCartesianLayerStyle_dataLabelStyle = 6;

    public static int ColumnCartesianLayerStyle_dataLabelVerticalPosition = 7;

    public static int ColumnCartesianLayerStyle_mergeMode = 8;

    public static int ColumnCartesianLayerStyle_showDataLabels = 9;

    public static int ComponentStyle_color = 0;

    public static int ComponentStyle_layeredComponentPadding = 1;

    public static int ComponentStyle_layeredComponentStyle = 2;

    public static int ComponentStyle_overlayingComponentPadding = 3;

    public static int ComponentStyle_overlayingComponentStyle = 4;

    public static int ComponentStyle_shapeStyle = 5;

    public static int ComponentStyle_strokeColor = 6;

    public static int ComponentStyle_strokeWidth = 7;

    public static int LineCartesianLayerStyle_line1Spec = 0;

    public static int LineCartesianLayerStyle_line2Spec = 1;

    public static int LineCartesianLayerStyle_line3Spec = 2;

    public static int LineCartesianLayerStyle_spacing = 3;

    public static int LineComponent_color = 0;

    public static int LineComponent_shapeStyle = 1;

    public static int LineComponent_strokeColor = 2;

    public static int LineComponent_strokeWidth = 3;

    public static int LineComponent_thickness = 4;

    public static int LineSpec_color = 0;

    public static int LineSpec_cubicStrength = 1;

    public static int LineSpec_dataLabelRotationDegrees = 2;

    public static int LineSpec_dataLabelStyle = 3;

    public static int LineSpec_dataLabelVerticalPosition = 4;

    public static int LineSpec_gradientBottomColor = 5;

    public static int LineSpec_gradientTopColor = 6;

    public static int LineSpec_lineThickness = 7;

    public static int LineSpec_negativeColor = 8;

    public static int LineSpec_negativeGradientBottomColor = 9;

    public static int LineSpec_negativeGradientTopColor = 10;

    public static int LineSpec_pointSize = 11;

    public static int LineSpec_pointStyle = 12;

    public static int LineSpec_positiveColor = 13;

    public static int LineSpec_positiveGradientBottomColor = 14;

    public static int LineSpec_positiveGradientTopColor = 15;

    public static int LineSpec_showDataLabels = 16;

    public static int Shape_bottomEndCornerSize = 0;

    public static int Shape_bottomEndCornerTreatment = 1;

    public static int Shape_bottomStartCornerSize = 2;

    public static int Shape_bottomStartCornerTreatment = 3;

    public static int Shape_cornerSize = 4;

    public static int Shape_cornerTreatment = 5;

    public static int Shape_dashGapLength = 6;

    public static int Shape_dashLength = 7;

    public static int Shape_gapLength = 8;

    public static int Shape_topEndCornerSize = 9;

    public static int Shape_topEndCornerTreatment = 10;

    public static int Shape_topStartCornerSize = 11;

    public static int Shape_topStartCornerTreatment = 12;

    public static int TextComponentStyle_android_color = 6;

    public static int TextComponentStyle_android_ellipsize = 1;

    public static int TextComponentStyle_android_fontFamily = 7;

    public static int TextComponentStyle_android_fontStyle = 12;

    public static int TextComponentStyle_android_maxLines = 5;

    public static int TextComponentStyle_android_padding = 2;

    public static int TextComponentStyle_android_paddingBottom = 4;

    public static int TextComponentStyle_android_paddingEnd = 9;

    public static int TextComponentStyle_android_paddingHorizontal = 10;

    public static int TextComponentStyle_android_paddingStart = 8;

    public static int TextComponentStyle_android_paddingTop = 3;

    public static int TextComponentStyle_android_paddingVertical = 11;

    public static int TextComponentStyle_android_textFontWeight = 13;

    public static int TextComponentStyle_android_textSize = 0;

    public static int TextComponentStyle_backgroundStyle = 14;

    public static int TextComponentStyle_fontFamily = 15;

    public static int TextComponentStyle_fontStyle = 16;

    public static int TextComponentStyle_labelColor = 17;

    public static int TextComponentStyle_margin = 18;

    public static int TextComponentStyle_marginBottom = 19;

    public static int TextComponentStyle_marginEnd = 20;

    public static int TextComponentStyle_marginHorizontal = 21;

    public static int TextComponentStyle_marginStart = 22;

    public static int TextComponentStyle_marginTop = 23;

    public static int TextComponentStyle_marginVertical = 24;

    public static int TextComponentStyle_textAlignment = 25;

    public static int TextComponentStyle_typeface = 26;

    public static int[] Axis = new int[] {
      2130903091, 2130903121, 2130903122, 2130903123, 2130903124,
      2130903126, 2130903127, 2130903668, 2130903669, 2130903743,
      2130903923, 2130904136, 2130904137, 2130904142, 2130904148,
      2130904154, 2130904155, 2130904358, 2130904369, 2130904425,
      2130904426, 2130904427
    };

    public static int[] CandleStyle = new int[] {
      2130903176, 2130903192, 2130904389
    };

    public static int[] CandlestickLayerStyle = new int[] {
      2130903042, 2130903043, 2130903044, 2130903045, 2130903046,
      2130903047, 2130903048, 2130903049, 2130903050, 2130903162,
      2130903205, 2130903223, 2130903224, 2130903931, 2130904002,
      2130904106
    };

    public static int[] CartesianChartView = new int[] {
      2130903125, 2130903182, 2130903225, 2130903247, 2130903248,
      2130903383, 2130903531, 2130903532, 2130903582, 2130903583,
      2130903584, 2130903670, 2130903751, 2130903833, 2130904061,
      2130904062, 2130904063, 2130904064, 2130904065, 2130904066,
      2130904104, 2130904105, 2130904112, 2130904143, 2130904147,
      2130904152, 2130904156, 2130904186, 2130904187, 2130904383,
      2130904418, 2130904419, 2130904457
    };

    public static int[] ColumnCartesianLayerStyle = new int[] {
      2130903379, 2130903380, 2130903381, 2130903382, 2130903384,
      2130903465, 2130903466, 2130903467, 2130903929, 2130904144
    };

    public static int[] ComponentStyle = new int[] {
      2130903317, 2130903749, 2130903750, 2130904015, 2130904016,
      2130904135, 2130904208, 2130904209
    };

    public static int[] LineCartesianLayerStyle = new int[] {
      2130903829, 2130903830, 2130903831, 2130904172
    };

    public static int[] LineComponent = new int[] {
      2130903317, 2130904135, 2130904208, 2130904209, 2130904330
    };

    public static int[] LineSpec = new int[] {
      2130903317, 2130903447, 2130903465, 2130903466, 2130903467,
      2130903645, 2130903646, 2130903835, 2130903996, 2130903997,
      2130903998, 2130904046, 2130904047, 2130904053, 2130904054,
      2130904055, 2130904144
    };

    public static int[] Shape = new int[] {
      2130903183, 2130903184, 2130903190, 2130903191, 2130903434,
      2130903439, 2130903463, 2130903464, 2130903642, 2130904384,
      2130904385, 2130904387, 2130904388
    };

    public static int[] TextComponentStyle = new int[] {
      16842901, 16842923, 16842965, 16842967, 16842969,
      16843091, 16843173, 16843692, 16843699, 16843700,
      16844093, 16844094, 16844095, 16844165, 2130903138,
      2130903626, 2130903634, 2130903742, 2130903856, 2130903857,
      2130903858, 2130903859, 2130903862, 2130903863, 2130903865,
      2130904263, 2130904417
    };

    private styleable() {
    }
  }
}
