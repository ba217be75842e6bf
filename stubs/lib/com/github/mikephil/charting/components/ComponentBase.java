/* Stand-in for MPAndroidChart (not served by Maven Central): the part every chart component has, an enabled flag. */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
