/*
 * Applies the printer picked in StarPortSearchTask's dialog: the Integer index selects the
 * matching PortInfo. Its port name, stripped up to the first ':' as in the search labels, fills
 * the IP field, and its model name fills the model field.
 */
package com.dormevo.wnopos.fragment;

import android.text.TextUtils;

import com.dormevo.product.c.ResultListener;
import com.starmicronics.stario.PortInfo;

//STAR
final class StarPortSelectListener implements ResultListener {
    final StarPortSearchTask task;

    StarPortSelectListener(StarPortSearchTask starPortSearchTask) {
        this.task = starPortSearchTask;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResult(Object i) {
        int index = (Integer) i;
        PortInfo info = task.ports.get(index);
        String portName = info.getPortName();
        if (!TextUtils.isEmpty(portName)) {
            portName = portName.substring(portName.indexOf(':') + 1);
        }
        task.fragment.ipEdit.setText(portName);
        task.fragment.modelEdit.setText(info.getModelName());
    }
}
