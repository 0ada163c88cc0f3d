package com.dorririx.greatcoursesplus.models.svodConfig

import unnamed.ch5

/**
 * menuPosition and the icon sizes are nullable Ints: unset means null, not zero, so check them
 * before sorting or sizing.
 */
data class MiniSvodBrowseCollection(

    @ch5("action") var action: String? = null,
    @ch5("menu_position") var menuPosition: Int? = null,
    @ch5("title") var title: String? = null,
    @ch5("icon_width") var iconWidth: Int? = null,
    @ch5("icon_collapsed") var iconCollapsed: String? = null,
    @ch5("icon_height") var iconHeight: Int? = null,
    @ch5("icon") var icon: String? = null,
    @ch5("type") var type: String? = null

)
