/*
 * Runs the settings screen. It holds a vibrate toggle stored in AppPreferences and buttons that
 * open the reset, restore and language dialogs or call BaseActivity for purchases and ad removal.
 * It also observes SettingsViewModel for reset, finish and ad-type changes. viewModelFactory must
 * be assigned before onViewCreated. The view model is created before bindClicks, whose reset
 * callback uses it.
 */
package app.settings

import android.os.Bundle
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ads.AdType
import app.core.AppPreferences
import com.velrifen.adfeature.FiveAdView
import com.velrifen.ropes.R
import base.BaseActivity
import app.ui.base.BaseFragment

class SettingsFragment : BaseFragment() {
    /**
     * Must be assigned from outside before onViewCreated runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: SettingsViewModel
    private lateinit var btnVibrate: Button
    private lateinit var adType: AdType

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    private fun updateVibrateButton() {
        // The stored preference, not the button's current state, decides both the selection and
        // the label.
        btnVibrate.isSelected = AppPreferences.vibrate
        // change text on button
        btnVibrate.text = if (btnVibrate.isSelected) {
            resources.getString(R.string.vibrate_from)
        } else {
            resources.getString(R.string.vibrate_to)
        }
    }

    private fun bindClicks() {
        btnVibrate.setOnClickListener {
            // The toggled state is written to AppPreferences first, then updateVibrateButton
            // rereads it, so both end up matching.
            btnVibrate.isSelected = !btnVibrate.isSelected
            AppPreferences.vibrate = btnVibrate.isSelected
            updateVibrateButton()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_reset_progress).setOnClickListener {
            // A dialog recreated by the system loses this callback and falls back to the view
            // model lookup.
            ResetConfirmDialog(onOkClickListener = { viewModel.confirmReset() })
                .show(childFragmentManager, "reset")
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_restore_purchases).setOnClickListener {
            (requireActivity() as BaseActivity).restorePurchases()
            // The restore dialog appears as soon as restorePurchases is called, without waiting
            // for any result.
            RestoreDialog().show(childFragmentManager, "restore")
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_remove_ad).setOnClickListener {
            (requireActivity() as BaseActivity).removeAd(this)
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_language).setOnClickListener {
            LanguageDialogFragment().show(childFragmentManager, "language")
        }
    }

    companion object {
        fun create(): SettingsFragment {
            val fragment = SettingsFragment()
            // The same Slide transition type is used for entering and leaving.
            fragment.enterTransition = Slide()
            fragment.exitTransition = Slide()
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup viewmodel
        viewModel = ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java)

        btnVibrate = view.findViewById(R.id.btn_vibrate)
        updateVibrateButton()
        bindClicks()

        // get ad_banner type
        adType = requireView().findViewById<FiveAdView>(R.id.fav_banner).adType

        // Only a true value starts the reset; false is ignored.
        viewModel.resetRequested.observe(
            viewLifecycleOwner,
            Observer { if (it) viewModel.resetProgress(requireContext()) }
        )

        // A true value finishes the hosting activity, which may be null once the fragment is
        // detached.
        viewModel.finishRequested.observe(
            viewLifecycleOwner,
            Observer { if (it) activity?.finish() }
        )

        viewModel.adType.observe(
            viewLifecycleOwner,
            Observer {
                // update the banner only when the ad type has changed
                if (it != requireView().findViewById<FiveAdView>(R.id.fav_banner).adType) {
                    requireView().findViewById<FiveAdView>(R.id.fav_banner).updateBanner(it)
                }
            }
        )
    }
}
