/*
 * Hosts the member type list and its edit form, and picks a one- or two-pane layout from the right
 * container's presence and visibility. The facade and the discount service are made once in
 * onCreate and reached through getters. memberTypes is a slot that setMemberTypes fills and
 * getMemberTypes reads back. updateMemberTypes pushes a fresh list into the list fragment made in
 * onCreate. editMemberType builds a form, passes the type as a Parcelable when one is given, and
 * places the form beside the list or over it.
 */
package com.dormevo.wnopos;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dormevo.wnopos.bean.MemberType;
import com.dormevo.wnopos.facade.DiscountService;
import com.dormevo.wnopos.facade.MemberTypeFacade;
import com.dormevo.wnopos.fragment.MemberTypeEditFragment;
import com.dormevo.wnopos.fragment.MemberTypeListFragment;

import java.util.List;

/**
 * Member types: the list, and the form that adds, edits and deletes a type. With two panes the
 * form stands beside the list; with one it replaces the list.
 */
public class MemberTypeActivity extends POSActivity {

    private boolean dualPane;

    private FragmentManager fragmentManager;

    private MemberTypeFacade memberTypeService;

    private DiscountService discountService;

    private MemberTypeListFragment listFragment;

    private List<MemberType> memberTypes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_left);
        memberTypeService = new MemberTypeFacade(this);
        discountService = new DiscountService(this);

        View view = findViewById(R.id.rightFragment);
        // Two panes only when the layout has the right container and it is visible; a missing or
        // hidden container gives one pane.
        dualPane = (view != null && view.getVisibility() == View.VISIBLE);

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        listFragment = new MemberTypeListFragment();
        ft.replace(R.id.leftFragment, listFragment);
        // In two panes an empty form fills the right side from the start rather than leaving it
        // blank.
        if (dualPane) {
            ft.replace(R.id.rightFragment, new MemberTypeEditFragment());
        }
        ft.commit();
    }

    public final MemberTypeFacade getMemberTypeService() {
        return memberTypeService;
    }

    public final DiscountService getDiscountService() {
        return discountService;
    }

    public final List<MemberType> getMemberTypes() {
        return memberTypes;
    }

    public final void setMemberTypes(List<MemberType> memberTypes) {
        this.memberTypes = memberTypes;
    }

    /**
     * The list the service answered after an add, update or delete.
     */
    public final void updateMemberTypes(List<MemberType> memberTypes) {
        // onCreate replaces the left pane every time, so listFragment is always the fragment that
        // onCreate committed.
        listFragment.loadTypes(memberTypes);
    }

    /**
     * A null type opens an empty form for a new type.
     */
    public final void editMemberType(MemberType memberType) {
        MemberTypeEditFragment editFragment = new MemberTypeEditFragment();
        if (memberType != null) {
            Bundle args = new Bundle();
            // With no arguments set, the form has nothing under this key and opens empty for a new
            // type.
            args.putParcelable("bundleCustomerType", memberType);
            editFragment.setArguments(args);
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (dualPane) {
            ft.replace(R.id.rightFragment, editFragment);
        } else {
            ft.replace(R.id.leftFragment, editFragment);
            // Only in one pane does the form cover the list, so Back must pop it to bring the list
            // back; in two panes the form is swapped with no history.
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    public final boolean isDualPane() {
        return dualPane;
    }
}
