/*
 * Caps a RecyclerView's height by rewriting the height spec it is measured with.
 */
package com.dorranor.android.utils

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView whose measured height never exceeds maxHeight (pixels); 0 means no cap.
 */
class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var maxHeight: Int = 0
        set(value) {
            field = value
            // Remeasures so a new cap applies at once.
            requestLayout()
        }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var spec = heightSpec
        // With maxHeight 600, an UNSPECIFIED spec or an AT_MOST/EXACTLY 900 spec becomes AT_MOST
        // 600, while AT_MOST 400 is left as is.
        if (maxHeight > 0 && (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ||
                    MeasureSpec.getSize(heightSpec) > maxHeight)) {
            spec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthSpec, spec)
    }
}
