/*
 * Three states a network request can report: success, error, or still loading.
 */
package com.dorririx.greatcoursesplus.networking.retrofitModels

enum class TTCNetworkStatus {
    SUCCESS,
    ERROR,
    LOADING
}
