/*
 * Records List<KitchenNote> in its TypeToken superclass for Gson, and retains the
 * RemoteKitchenNote it receives at construction.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.KitchenNote;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class KitchenNoteListToken4 extends TypeToken<List<KitchenNote>> {
    final RemoteKitchenNote remoteKitchenNote;

    KitchenNoteListToken4(RemoteKitchenNote remoteKitchenNote) {
        this.remoteKitchenNote = remoteKitchenNote;
    }
}
