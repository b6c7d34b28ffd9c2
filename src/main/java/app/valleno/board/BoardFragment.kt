/*
 * Shows the valleno board sizes in a list. When one is tapped, it passes the game type from its
 * arguments and the tapped level's size to the host activity, which must implement
 * GameTypeActionListener. BoardViewModel loads the levels off the main thread, and each list it
 * posts replaces the adapter's items. The host listener is held only from onAttach to onDetach.
 */
package app.valleno.board

import android.content.Context
import android.os.Bundle
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseViewHolder
import app.adapter.ItemAdapter
import app.adapter.ViewHolderFactory
import app.listener.GameTypeActionListener
import app.ui.base.BaseFragment
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.GameType
import com.velrifen.ropes.data.models.valleno.Level

/**
 * Valleno's first screen: the board sizes 3x3 to 10x10; choosing one tells the host which size to
 * open for the game type this menu was made for.
 */
class BoardFragment : BaseFragment() {

    /**
     * Must be assigned before onViewCreated, where the view model is built from it.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: BoardViewModel
    private var listener: GameTypeActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GameTypeActionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement GameTypeActionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that a row click after detach reaches no activity.
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_valleno_board, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing game type becomes the empty string rather than null.
        val gameType = requireArguments().getString(GAME_TYPE).orEmpty()

        viewModel = ViewModelProvider(this, viewModelFactory).get(BoardViewModel::class.java)

        // level.size is asserted non-null on click, so tapping a Level without a size throws a
        // NullPointerException.
        val levelsAdapter = ItemAdapter(
            items = mutableListOf<Level>(),
            viewHolderFactory = ViewHolderFactory.create<BaseViewHolder<Level>> { parent, _ ->
                LevelViewHolder(layoutInflater, parent) { _, level ->
                    listener?.onGameTypeSelected(gameType, level.size!!)
                }
            }
        )
        view.findViewById<RecyclerView>(R.id.rv_levels).adapter = levelsAdapter

        viewModel.levels.observe(viewLifecycleOwner) { levels ->
            levelsAdapter.setItems(levels)
        }
        // Each new view starts a fresh load from the repository.
        viewModel.loadLevels()
    }

    companion object {
        private const val GAME_TYPE = "game_type"

        fun newInstance(@GameType gameType: String): BoardFragment {
            val fragment = BoardFragment()
            fragment.arguments = Bundle().apply {
                putString(GAME_TYPE, gameType)
            }
            fragment.enterTransition = Slide()
            fragment.exitTransition = Slide()
            return fragment
        }
    }
}
