/*
 * Builds the five data facades in onCreate and exposes them through getters for the fragments to
 * reach. On a fresh start the report list fragment fills the content area. showReport swaps in the
 * report fragment with the chosen type in its arguments and records the swap on the back stack, so
 * Back returns to the list.
 */
package com.dormevo.wnopos;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dormevo.wnopos.facade.CouponFacade;
import com.dormevo.wnopos.facade.MemberGiftLogFacade;
import com.dormevo.wnopos.facade.MemberPrepaidLogFacade;
import com.dormevo.wnopos.facade.MemberRewardLogFacade;
import com.dormevo.wnopos.facade.ReportQueryFacade;
import com.dormevo.wnopos.fragment.MemberAnalyzeFragment;
import com.dormevo.wnopos.fragment.MemberAnalyzeFragment2;

/**
 * Member analysis: the list of reports (consumption, stored value, reward points, gifts), then the
 * picked report.
 */
public class MemberAnalyzeActivity extends POSActivity {

    private MemberPrepaidLogFacade memberPrepaidLogFacade;
    private MemberRewardLogFacade memberRewardLogFacade;
    private MemberGiftLogFacade memberGiftLogFacade;
    private ReportQueryFacade reportQueryFacade;
    private CouponFacade couponFacade;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each facade gets this activity as its context; every getter returns null until these
        // assignments have run.
        memberPrepaidLogFacade = new MemberPrepaidLogFacade(this);
        memberRewardLogFacade = new MemberRewardLogFacade(this);
        memberGiftLogFacade = new MemberGiftLogFacade(this);
        reportQueryFacade = new ReportQueryFacade(this);
        couponFacade = new CouponFacade(this);
        // After a recreation the fragment manager restores the fragment that was showing and its
        // back stack, and replacing it here would drop an open report.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new MemberAnalyzeFragment()).commit();
        }
    }

    /**
     * Opens the report of the type (1 to 4, in the order of the report list).
     */
    public final void showReport(int type) {
        MemberAnalyzeFragment2 fragment = new MemberAnalyzeFragment2();
        Bundle arguments = new Bundle();
        // The type goes in the fragment's arguments, which survive a fragment recreation; for
        // example, showReport(2) stores 2 under this key.
        arguments.putInt("bundleCustomerAnalyzeType", type);
        fragment.setArguments(arguments);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(android.R.id.content, fragment);
        // Without this entry Back would leave the activity instead of undoing the replace and
        // showing the report list again.
        ft.addToBackStack(null);
        ft.commit();
    }

    public final MemberPrepaidLogFacade getMemberPrepaidLogFacade() {
        return memberPrepaidLogFacade;
    }

    public final MemberRewardLogFacade getMemberRewardLogFacade() {
        return memberRewardLogFacade;
    }

    public final MemberGiftLogFacade getMemberGiftLogFacade() {
        return memberGiftLogFacade;
    }

    public final ReportQueryFacade getReportQueryFacade() {
        return reportQueryFacade;
    }

    public final CouponFacade getCouponFacade() {
        return couponFacade;
    }
}
