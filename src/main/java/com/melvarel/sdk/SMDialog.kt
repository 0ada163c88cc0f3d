package com.melvarel.sdk

/**
 * The in-app message that the compose dialog of a ComponentActivity shows; openDialog sets it.
 */
var dialogMessage: Any? = null

fun openDialog(message: Any?) {
    dialogMessage = message
}
