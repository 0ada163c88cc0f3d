/*
 * Kotlin one-argument function that casts its input to TrayItem and returns whatever
 * DigitalLibraryFragment$loadMoreTrays$1$1$1.isContinueWatchingItem yields; other input fails the
 * cast.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import com.draratec.tgcplus.teachcoplus.adapters.TrayItem;

import kotlin.jvm.functions.Function1;

public final class TrayItemFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return DigitalLibraryFragment$loadMoreTrays$1$1$1.isContinueWatchingItem((TrayItem) obj);
    }
}
