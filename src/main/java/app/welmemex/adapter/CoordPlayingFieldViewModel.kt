package app.welmemex.adapter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.SingleEvent
import app.data.local.GeoCoordRepository
import com.velrifen.ropes.data.models.geocoords.GeoCoord
import com.velrifen.ropes.data.models.geocoords.LineModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoordPlayingFieldViewModel(private val geoCoordRepository: GeoCoordRepository)
    : ViewModel() {

    val repository get() = geoCoordRepository

    private var levelNumber: Int = 0
    private var levelName: String = ""
    private val completedLines = ArrayList<LineModel>() // завершённые просчитанные линии
    private val drawnLines = ArrayList<LineModel>() // every stroke on the field, wrong or right, in order
    private var currentGeoCoord: GeoCoord? = null

   private val levelData = MutableLiveData<Int>()
   val level: LiveData<Int> = levelData

    // данные для отображения в бек
    private val geoCoordData = MutableLiveData<GeoCoord>()
    val geoCoord: LiveData<GeoCoord> = geoCoordData

    // данные о последнем завершённом уровне
    private val completedLevelData = MutableLiveData<Int>()
    val completedLevel: LiveData<Int> = completedLevelData

    // данные для отображения в бек
    private val tasksPairData = MutableLiveData<Triple<GeoCoord?, GeoCoord, GeoCoord?>>()
    val tasksPair: LiveData<Triple<GeoCoord?, GeoCoord, GeoCoord?>> = tasksPairData

    // данные количества ходов
    private val stepCountData = MutableLiveData<Int>()
    private val stepCount: LiveData<Int> = stepCountData

    // данные - задание решено
    private val solvedFlag = SingleEvent<Boolean>()
    val solvedState: LiveData<Boolean> = solvedFlag

    private val progressData = MutableLiveData<Int>()
    val progress: LiveData<Int> = progressData

    init {
        getLastLevel()

        stepCountData.value = 0
        solvedFlag.value = false
    }

    private fun getLastLevel() {
        viewModelScope.launch(Dispatchers.IO) {
            val lastLevel = geoCoordRepository.getLastCoord()
            withContext(Dispatchers.Main) {
                // номер уровня - второе слово заголовка
                val numberText: String = lastLevel!!.title!!.split(" ")[1]
                progressData.postValue(numberText.toInt())
            }
        }
    }

    private fun incrementStep() { stepCountData.value = stepCountData.value?.plus(1) }
    private fun decrementStep() { stepCountData.value = stepCountData.value?.minus(1) }

    fun onLineDrawn(line: LineModel): List<LineModel> {
        // Once solved, further drawing changes nothing until undo or reset clears the flag.
        if (solvedFlag.value == false) {

            incrementStep() // увеличиваем значение хода
            drawnLines.add(line)

            // A missing or empty task list skips matching; the return below throws on a null
            // task list.
            if (tasksPairData.value!!.second!!.tasks?.size ?: 0 > 0) {
                // Tasks must be drawn in order: the next expected task is the one at index
                // completedLines.size, so a match against any other task is ignored.
                val currentLevelTask = tasksPairData.value!!.second!!.tasks!![completedLines.size]
                // Both endpoints must match in the stored order; the same line drawn from the
                // opposite end does not count.
                if (line.points!![0].x == currentLevelTask.points!![0].x
                    && line.points!![0].y == currentLevelTask.points!![0].y
                    && line.points!![1].x == currentLevelTask.points!![1].x
                    && line.points!![1].y == currentLevelTask.points!![1].y
                    && currentLevelTask.color == line.color
                ) {
                    currentLevelTask.completed = true // визуально изменить линию
                    completedLines.add(line)
                }
            }

            // проверка на завершённость уровня
            if (completedLines.size == tasksPairData.value?.second?.tasks?.size) {
                solvedFlag.value = true
                updateRecord()
            }

            // Step count equals completed lines only when every move so far was correct, for
            // example 3 steps and 3 completed.
            if (stepCountData.value == completedLines.size) {
                completedLevelData.value = completedLines.size // ставим последний завершённый уровень
            }
        }

        return tasksPairData.value!!.second!!.tasks!!
    }

    fun undoLastLine() {
        // A wrong move is taken back as well, even before any line is completed.
        if (stepCountData.value != 0) {
            // the stroke taken back is the last one drawn; if it completed a task, that task is open again
            if (completedLines.lastOrNull() === drawnLines.removeAt(drawnLines.lastIndex)) {
                val currentLevelTask = tasksPairData.value!!.second!!
                    .tasks!![completedLines.size - 1]
                currentLevelTask.completed = false // визуально изменить линию на не завершённую

                completedLines.removeAt(completedLines.lastIndex) // удаляем последнюю завершенную линию

                completedLevelData.value = completedLines.size // ставим последний завершённый уровень
            }
            // The step counter decreases on every undo, even when no completed line was removed.
            decrementStep() // уменьшаем значение хода

            // The list itself is shared, so observers see later changes to drawnLines as well.
            val geoCoord = GeoCoord(levelNumber, levelName, drawnLines)
            geoCoordData.value = geoCoord // возвращаем данные с удалённой линией

        }
        // если вдруг решено, то отменяем
        if (solvedFlag.value == true) solvedFlag.value = false
    }

    fun resetProgress() {
        // Wrong moves are cleared from the field too, so the step counter starts again at 0.
        stepCountData.value = 0
        drawnLines.clear()
        if (completedLines.isNotEmpty()) {
            completedLines.clear() // удаляем всё из завершенных линий
            val geoCoord = GeoCoord(null, null, completedLines)
            geoCoordData.value = geoCoord // возвращаем данные с очищенным списком просчитанных линий

        }

        // возвращаем все визуально все просчитанные линии в первоначальное состояние
        tasksPairData.value?.second?.tasks?.forEach { it.completed = false }
        if (solvedFlag.value == true) {
            solvedFlag.value = false
        }
    }

    fun setLevel(newLevel: Int) {
        levelData.value = newLevel
    }

    fun setTaskGeoCoords(number: Int, name: String) {
        levelNumber = number
        levelName = name

        viewModelScope.launch(Dispatchers.IO) {
            val tasks = geoCoordRepository.findNeighbours(name, number)

            withContext(Dispatchers.Main) {
                // A passed level is stored with its tasks done; it is played afresh.
                tasks.second.tasks?.forEach { it.completed = false }
                tasksPairData.value = tasks // передаю в дату задания на основное тело игры
                currentGeoCoord = tasks.second
            }
        }
    }

    private fun updateRecord() {
        currentGeoCoord?.let {
            // The record is written at most once, and only for a level not yet passed that has a
            // filename.
            if (it.isPassed == false && !it.filename.isNullOrEmpty()) {
                viewModelScope.launch() {
                    it.isPassed = true
                    geoCoordRepository.updateGeoCoord(it)
                }
            }
        }
    }
}
