/*
 * After a layout pass, hides the owner's item grid when the category grid is taller than 0.618 of
 * the screen height, and shows it otherwise. The choice is recorded in owner.gridHidden so that
 * later refreshes skip the hidden grid. The listener removes itself first, so the check runs once
 * per registration.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;

/**
 * A {@link android.view.ViewTreeObserver.OnGlobalLayoutListener} that hides the
 * item grid when the category grid takes most of the screen height.
 */
final class GridHeightListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    final TakeOrderGridFragment owner;
    final GridView gridView;
    final int screenHeight;

    GridHeightListener(TakeOrderGridFragment owner, GridView gridView, int screenHeight)
    {
        this.owner = owner;
        this.gridView = gridView;
        this.screenHeight = screenHeight;
    }

    @Override
    public void onGlobalLayout()
    {
        gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Example: a 1300 px category grid on a 2000 px screen gives 0.65, so the item grid is
        // hidden; at 1200 px the ratio is 0.6 and it stays visible.
        double pro = (double) gridView.getHeight() / screenHeight;
        if (pro > 0.618){
            owner.gridHidden = true;
            owner.itemGrid.setVisibility(View.GONE);
        } else{
            owner.gridHidden = false;
            owner.itemGrid.setVisibility(View.VISIBLE);
        }
    }
}
