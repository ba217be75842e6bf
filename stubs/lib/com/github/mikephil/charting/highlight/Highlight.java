/* Stand-in for MPAndroidChart (not served by Maven Central): the point of the chart the user selected; the
 * stand-in chart selects none. */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
