/*
 * Supplies MainViewModel instances, each built on the one repository given to the factory.
 */
package com.draratec.tgcplus.teachcoplus.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import unnamed.MainRepository

/**
 * @purpose: Factory that provides MainViewModel.
 */
class TTCMainViewModelFactory(private val repository: MainRepository) :
    ViewModelProvider.Factory {

    /**
     * Every requested class gets a MainViewModel, and because the cast is unchecked, a mismatch
     * only fails later at the caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MainViewModel(repository) as T
}
