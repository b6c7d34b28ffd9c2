/*
 * Loading screen that installs the crash handler, chooses where to go next and prepares the four
 * local repositories before leaving. The target intent comes from LaunchIntents, with MainActivity
 * as the fallback when it yields null. The repositories are initialised one after another inside
 * lifecycleScope, and only then is the target started and this activity finished.
 */
package com.velrifen.ropes.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velrifen.ropes.R
import app.core.LaunchIntents
import app.data.local.BoardRepository
import app.data.local.GeoCoordRepository
import app.data.local.WelmemexRepository
import app.data.local.SingleLineRepository
import kotlinx.coroutines.launch
import base.BaseActivity
import util.CrashHandler

class StartActivity: BaseActivity() {
    /**
     * All four repositories must be assigned before onCreate, since the coroutine reads each of
     * them.
     */
    lateinit var boardRepository: BoardRepository
    lateinit var geoflowsRepository: WelmemexRepository
    lateinit var singleLineRepository: SingleLineRepository
    lateinit var geoCoordRepository: GeoCoordRepository

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.loading_layout)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        actionBar?.hide()

        CrashHandler.instance.install()

        val intent = (LaunchIntents(this).createIntent() ?: Intent(this, MainActivity::class.java))

        lifecycleScope.launch {
            boardRepository.initRepo(this@StartActivity)
            geoflowsRepository.initRepo(this@StartActivity)
            singleLineRepository.initRepo(this@StartActivity)
            geoCoordRepository.initRepo(this@StartActivity)
            startActivity(intent)
            finish()
        }
    }
}
