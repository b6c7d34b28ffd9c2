package com.velrifen.ropes

import android.graphics.Rect
import android.view.View

/** The view's place in its window, or null when a view around it cuts part of it off. */
private fun View.placeInWindow(): Rect? {
    val box = Rect(0, 0, width, height)
    var view = this
    while (true) {
        box.offset(view.left, view.top)
        // A parent that is not a View is the window's root, and the box is then in window
        // coordinates.
        val parent = view.parent as? View ?: return box
        // Scrolled content moves against the scroll.
        box.offset(-parent.scrollX, -parent.scrollY)
        // Any part outside a parent's bounds is cut off, so the view does not show whole.
        if (!Rect(0, 0, parent.width, parent.height).contains(box)) return null
        view = parent
    }
}

/**
 * True when the view shows whole in its window, not squeezed below its least size, and no part of
 * it lies under the settings button.
 * Text is measured as on a device only under native graphics: the test classes that call this run so.
 */
fun View.showsWhole(): Boolean {
    val box = placeInWindow() ?: return false
    val settings = rootView.findViewById<View>(R.id.btn_settings)?.placeInWindow()
    return isShown && height >= minimumHeight && width >= minimumWidth && !box.isEmpty && (settings == null || !Rect.intersects(box, settings))
}
