package com.draratec.tgcplus.teachcoplus.interfaces;

/** Receives the ticks of a TimeHandler, with the id the timer was created with. */
public interface ITimeHandlerEvent {
    void OnTimerEvent(int timerId);
}
