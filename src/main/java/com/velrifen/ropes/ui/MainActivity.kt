/*
 * Home screen that shows four text labels fed by MainViewModel and four buttons that each start a
 * different screen activity. onCreate inflates the binding, gets the view model through the
 * factory and binds each label's LiveData to its setter, with this activity as lifecycle owner.
 * onStart then asks the view model to refresh all four labels, so they are recomputed every time
 * the screen becomes visible again. A static flag records whether an instance is alive.
 */
package com.velrifen.ropes.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.velrifen.ropes.ui.screens.valleno.MainBoardActivity
import com.velrifen.ropes.ui.screens.geocoords.MainCoordActivity
import com.velrifen.ropes.ui.screens.welmemex.MainFlowsActivity
import com.velrifen.ropes.ui.screens.singleline.MainSingleLineActivity
import databinding.ActivityMainBinding
import app.main.MainViewModel
import base.BaseActivity

class MainActivity : BaseActivity() {
    companion object {
        /**
         * Shared by all instances; it is true from onCreate until onDestroy.
         */
        private var RUNNING = false
        fun isRunning() = RUNNING
    }

    private lateinit var binding: ActivityMainBinding

    /**
     * Must be assigned before onCreate reaches the view-model lookup, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: MainViewModel

    private fun setFirstLabel(text: String?) {
        binding.firstLabel.text = text
    }

    private fun setSecondLabel(text: String?) {
        binding.secondLabel.text = text
    }

    private fun setThirdLabel(text: String?) {
        binding.thirdLabel.text = text
    }

    private fun setFourthLabel(text: String?) {
        binding.fourthLabel.text = text
    }

    /**
     * The clicked view is not used; each open method only starts its activity on top of this one.
     */
    private fun openBoardScreen(view: View) {
        val intent = Intent(this, MainBoardActivity::class.java)
        startActivity(intent)
    }

    private fun openFlowsScreen(view: View) {
        val intent = Intent(this, MainFlowsActivity::class.java)
        startActivity(intent)
    }

    private fun openSingleLineScreen(view: View) {
        val intent = Intent(this, MainSingleLineActivity::class.java)
        startActivity(intent)
    }

    private fun openCoordScreen(view: View) {
        val intent = Intent(this, MainCoordActivity::class.java)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        actionBar?.hide()

        RUNNING = true
        // The binding must exist before the observers below are added, since every label setter
        // writes through it.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this, viewModelFactory)[MainViewModel::class.java]

        viewModel.firstLabelText().observe(this) { s: String? -> setFirstLabel(s) }
        viewModel.secondLabelText().observe(this) { s: String? -> setSecondLabel(s) }
        viewModel.thirdLabelText().observe(this) { s: String? -> setThirdLabel(s) }
        viewModel.fourthLabelText().observe(this) { s: String? -> setFourthLabel(s) }

        binding.boardButton.setOnClickListener { v -> openBoardScreen(v) }
        binding.flowsButton.setOnClickListener { v -> openFlowsScreen(v) }
        binding.singleLineButton.setOnClickListener { v -> openSingleLineScreen(v) }
        binding.coordButton.setOnClickListener { v -> openCoordScreen(v) }
    }

    override fun onDestroy() {
        RUNNING = false
        super.onDestroy()
    }

    /**
     * Runs after onCreate, so viewModel is already set when the refreshes are requested.
     */
    override fun onStart() {
        super.onStart()
        viewModel.refreshFirstLabel()
        viewModel.refreshSecondLabel()
        viewModel.refreshThirdLabel()
        viewModel.refreshFourthLabel()
    }
}
