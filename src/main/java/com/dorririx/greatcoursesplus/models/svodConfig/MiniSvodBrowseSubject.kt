package com.dorririx.greatcoursesplus.models.svodConfig

import unnamed.ch5

/**
 * Offsets and menuPosition are nullable Ints; null means unset and is distinct from a zero offset.
 */
data class MiniSvodBrowseSubject(

    @ch5("action") var action: String? = null,
    @ch5("icon_focused") var iconFocused: String? = null,
    @ch5("menu_position") var menuPosition: Int? = null,
    @ch5("chevron_offset") var chevronOffset: Int? = null,
    @ch5("text_offset") var textOffset: Int? = null,
    @ch5("title") var title: String? = null,
    @ch5("icon_offset") var iconOffset: Int? = null,
    @ch5("icon") var icon: String? = null

)
