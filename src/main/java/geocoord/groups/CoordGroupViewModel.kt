package geocoord.groups

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrifen.ropes.data.models.GeoGroup
import app.data.local.GeoCoordRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *  Класс [CoordGroupViewModel] необходим инкапсуляции бизнес-логики особой обработки событий для UI.
 * Кроме этого, здесь же осуществлется запрос данных из репозитория.
 *
 * - Получает список [GeoGroup] из репозитория
 * - Корректно инкапсулирует данные.
 * - Хранит состояние переключения view пейджера.
 * - Хранит состояние загрузки данных.
 * */

class CoordGroupViewModel(geoCoordRepository: GeoCoordRepository) : ViewModel() {
    // Репозиторий групп
    val repository: GeoCoordRepository

    // [MutableLiveData] и [LiveData] списка групп
    private val mutableGroups = MutableLiveData<List<GeoGroup>>()
    val groupsObservable: LiveData<List<GeoGroup>> = mutableGroups
    // [MutableLiveData] и [LiveData] для состояния загрузки
    private var mutableLoading = MutableLiveData<Boolean>()
    // Publicly exposed LiveData for observing change data
    val loading: LiveData<Boolean> = mutableLoading

    // текущая страница пейджера для восстановления при смене конфигурации
    var currentPage = 0

    /**
     * Null until the first load completes; only this class can assign it.
     */
    var groups: List<GeoGroup>? = null
        private set

    // запрос списка груп в репозитории
    fun loadGroups() {
        //  запускает корутину и помещает загруженные данные в [MutableLiveData]
        viewModelScope.launch(context = Dispatchers.IO) {
            // Fetched on the IO dispatcher. The coroutine is cancelled with viewModelScope when
            // the ViewModel is cleared.
            val groups = repository.getGroups()
            withContext(context = Dispatchers.Main) {
                // LiveData.value must be set on the main thread. Both fields are updated in the
                // same step, so getItems matches what observers receive.
                mutableGroups.value = groups
                this@CoordGroupViewModel.groups = groups
            }
        }
    }

    // Устанавливает состояние загрузки.
    fun setLoading(loading: Boolean) {
        // Uses value rather than postValue, so this must be called on the main thread.
        mutableLoading.value = loading
    }

    init {
        repository = geoCoordRepository
    }
}
