/*
 * Loads the member gift list through the service. When the service answers with status "1", the
 * list is shown in a multi-choice dialog whose confirm action is MemberGiftRedeemCallback; any
 * other status shows nothing.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.MultiChoiceDialog;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.MemberGift;

import java.util.List;
import java.util.Map;

final class MemberGiftLoader implements TaskCallback {

    private Map<String, Object> response;
    final CustomerEditFragment owner;

    private MemberGiftLoader(CustomerEditFragment context) {
        this.owner = context;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    MemberGiftLoader(CustomerEditFragment context, byte unused) {
        this(context);
    }

    @Override
    public final void doWork() {
        // Does the service call; the response is kept for onWorkFinished.
        response = owner.giftFacade.listMemberGiftSummaries();

    }

    @Override
    public final void onWorkFinished() {

        String status = (String) response.get("serviceStatus");
        if (status.equals("1")) {
            // if the service end normal
            // get the result.
            owner.memberGifts = (List<MemberGift>) response.get("serviceData");
            // Names and check flags run parallel to memberGifts, and every gift starts unchecked.
            String[] items = new String[owner.memberGifts.size()];
            boolean[] selectItem = new boolean[owner.memberGifts.size()];
            for (int i = 0; i < owner.memberGifts.size(); i++) {
                items[i] = ((MemberGift) owner.memberGifts.get(i)).getName();
                selectItem[i] = false;
            }
            MultiChoiceDialog giftDialog = new MultiChoiceDialog(owner.activity, items, selectItem);
            giftDialog.setTitle(owner.getString(R.string.giftRedeem));
            giftDialog.setConfirmListener(new MemberGiftRedeemCallback(this, giftDialog));
            giftDialog.show();
        }
    }
}
