package com.draratec.tgcplus.teachcoplus.common;

/**
 * Constant order fixes each ordinal, so reordering changes ordinal() results.
 */
public enum Enums$CIRCULAR_PROGRESS {
	REMOTE,
	IN_PROGRESS,
	RESUME,
	LOCAL,
	PENDING;
}
