/* Stand-in for MPAndroidChart (not served by Maven Central): the chart's description, only whether it is shown. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
