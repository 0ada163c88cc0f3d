package com.dorririx.greatcoursesplus.models.config

import unnamed.ch5

/**
 * Defaults to a fresh TTCConfigWondrium, so the section is null only when null is passed in.
 */
data class TTCConfigAboutScreen(
    @ch5("wondrium")
    val TTCConfigWondrium: TTCConfigWondrium? = TTCConfigWondrium()
)
