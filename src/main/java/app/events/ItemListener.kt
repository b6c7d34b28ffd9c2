package app.events

interface ItemListener {

    /**
     * Функция сдвигания элемента
     *
     * @param from от какого
     * @param to до какого
     */
    fun onItemsSwapped(from: Int, to: Int)

    /**
     * Функция нажатия на заголовок
     *
     * @param title заголовок
     * @param position позиция нажатого заголовка
     */
    fun onTitleChanged(title: String, position: Int)
}
