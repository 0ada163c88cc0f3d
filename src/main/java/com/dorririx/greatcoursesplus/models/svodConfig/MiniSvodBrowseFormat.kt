package com.dorririx.greatcoursesplus.models.svodConfig

import unnamed.ch5

/**
 * All fields default to null; an unset menuPosition is null rather than zero.
 */
data class MiniSvodBrowseFormat(

    @ch5("action") var action: String? = null,
    @ch5("menu_position") var menuPosition: Int? = null,
    @ch5("icon") var icon: String? = null,
    @ch5("title") var title: String? = null,
    @ch5("type") var type: String? = null,
    @ch5("icon_focused") var iconFocused: String? = null

)
