package com.draratec.tgcplus.teachcoplus.common;

/**
 * Declaration order fixes each screen's ordinal, so reordering changes ordinal() results.
 */
public enum Enums$MainScreen {
	COURSES,
	SEARCH,
	SETTINGS;
}
