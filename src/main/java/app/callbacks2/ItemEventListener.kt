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
     */
    fun onItemRenamed(title: String, position: Int)

}
