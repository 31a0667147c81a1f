/*
 * Holds a server-side MemberServiceBase and a local MemberAccountService, both created in the
 * constructor from the given context along with AppPreferences.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.service.MemberAccountService;
import com.dormevo.wnopos.service2.MemberServiceBase;
import com.dormevo.wnopos.util.AppPreferences;

public final class CouponFacade {
    private MemberServiceBase remoteCoupon;
    private MemberAccountService localCoupon;
    private Context context;
    private AppPreferences settings;

    public CouponFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(this.context);
        this.remoteCoupon = new MemberServiceBase(this.context);
        this.localCoupon = new MemberAccountService();
    }
}
