package app.callbacks2

interface ItemEventListener {

    /**
     * Функция сдвигания элемента
     *
     * @param from от какого
     * @param to до какого
     * @param groupId из какой группы
     */
    fun onItemsMoved(from: Int, to: Int, groupId: Int)

    /**
     * Функция переименования
     *
     * @param title новое название
     * @param position тот, который переименуём
     * @param creative свой ли это поток, а не уровень
     * @param addToBackStack вернёт ли назад кнопка Back
     */
    fun onItemRenamed(title: String, position: Int, creative: Boolean, addToBackStack: Boolean = true)

}
