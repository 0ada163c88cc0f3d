/*
 * Runtime exception whose message names the view model's class and the duplicated state ID.
 */
package com.bitmovin.player.core.state

import unnamed.ViewModelBase

internal class StateAlreadyRegisteredException(
    viewModel: ViewModelBase,
    id: String
) : RuntimeException("A state for ${viewModel::class.simpleName} with ID $id is already registered.")
