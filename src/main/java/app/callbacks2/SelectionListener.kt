package app.callbacks2

/**
 * Выбранные элементы
 */
interface SelectionListener {

    /**
     *
     * @param globalPosition - в списке
     * @param localPosition - в фигуре
     * @param parentGroup - номер родительской фигуры
     * @param selected - выбрано или убрано
     */
    fun onSelectionChanged(globalPosition: Int, localPosition: Int, parentGroup: Int?, selected: Boolean)

    /**
     * Нажатие на крестик для удаления
     *
     * @param position позиция для удаления
     */
    fun onItemRemoved(position: Int)

}
