package com.dormevo.wnopos;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dormevo.wnopos.bean.MemberGift;
import com.dormevo.wnopos.facade.MemberGiftFacade;
import com.dormevo.wnopos.fragment.MemberGiftEditFragment;
import com.dormevo.wnopos.fragment.MemberGiftListFragment;

import java.util.List;

/**
 * Member gifts (redeemed with reward points): the list, and the form that adds, edits, enables
 * and deletes a gift. With two panes the form stands beside the list; with one it replaces it.
 */
public class MemberGiftActivity extends POSActivity {

    private boolean dualPane;

    private FragmentManager fragmentManager;

    private MemberGiftFacade memberGiftFacade;

    private MemberGiftListFragment listFragment;

    private List<MemberGift> gifts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_left);
        memberGiftFacade = new MemberGiftFacade(this);

        View view = findViewById(R.id.rightFragment);
        dualPane = (view != null && view.getVisibility() == View.VISIBLE);

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        listFragment = new MemberGiftListFragment();
        ft.replace(R.id.leftFragment, listFragment);
        if (dualPane) {
            ft.replace(R.id.rightFragment, new MemberGiftEditFragment());
        }
        ft.commit();
    }

    public final MemberGiftFacade getMemberGiftFacade() {
        return memberGiftFacade;
    }

    /**
     * A null gift opens an empty form for a new gift.
     */
    public final void onGiftSelected(MemberGift gift) {
        MemberGiftEditFragment editFragment = new MemberGiftEditFragment();
        if (gift != null) {
            Bundle args = new Bundle();
            args.putParcelable("bundleGift", gift);
            editFragment.setArguments(args);
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (dualPane) {
            ft.replace(R.id.rightFragment, editFragment);
        } else {
            ft.replace(R.id.leftFragment, editFragment);
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    /**
     * The list the list fragment now shows.
     */
    public final void onGiftsChanged(List<MemberGift> gifts) {
        this.gifts = gifts;
    }

    /**
     * The list the service answered on loading.
     */
    public final void updateGiftList(List<MemberGift> gifts) {
        this.gifts = gifts;
    }

    /**
     * The list the service answered after an add, update or delete.
     */
    public final void refreshGifts(List<MemberGift> gifts) {
        listFragment.setGifts(gifts);
    }

    public final boolean isDualPane() {
        return dualPane;
    }
}
