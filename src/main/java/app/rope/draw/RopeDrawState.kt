/*
 * Holds two optional GeoPoint ends and a Paint, which defaults to a new instance.
 */
package app.rope.draw

import android.graphics.Paint

class RopeDrawState(var first: GeoPoint? = null,
                    var second: GeoPoint? = null,
                    var painter: Paint = Paint())
