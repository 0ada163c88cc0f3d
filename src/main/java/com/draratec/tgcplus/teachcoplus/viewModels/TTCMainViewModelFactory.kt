package com.draratec.tgcplus.teachcoplus.viewModels

import unnamed.MainRepository
import unnamed.ViewModel
import unnamed.ViewModelFactory

/**
 * @purpose: Factory that provides MainViewModel.
 */
class TTCMainViewModelFactory(private val repository: MainRepository) :
    ViewModelFactory {

    /**
     * Always builds MainViewModel and ignores modelClass, so the cast only holds when
     * MainViewModel is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MainViewModel(repository) as T
}
