package com.draratec.tgcplus.teachcoplus.interfaces;

/**
 * Receives the lecture index each time a different lecture is requested.
 */
public interface ILectureListener {
	
	/**
	 * Interface method definition to set the currently requested lecture index.
	 *
	 * @param index                {@code int} of the currently requested lecture.
	 */
	void onSetCurrentLectureIndex(final int index);
}
