package app.pager

import functional.ItemInteractionListener

interface TitleItemListener : ItemInteractionListener {

    /**
     * Функция нажатия на заголовок
     *
     * @param title заголовок
     * @param position позиция нажатого заголовка
     */
    fun onTitleClicked(title: String, position: Int)
}
