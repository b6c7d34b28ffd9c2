// Stand-in for the maker's ad module (com.velrifen.adfeature), not in this repository: the full-screen
// in-house promotion, which here shows nothing and closes at once.
package com.velrifen.adfeature

import android.app.Activity
import android.os.Bundle

class FiveSystemBanner : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
