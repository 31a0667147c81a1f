/*
 * Reloads the selected item and fills the owner dialog's detail views from it. doWork replaces
 * owner.selectedItem with the item fetched by its id, so it must run before onWorkFinished reads
 * that item. The copy built by the barcode search is therefore discarded, and the barcodes shown
 * are the ones fetchItem returns. Tax, barcode and member-price rows are hidden, label and value
 * together, when their value is empty.
 */
package com.dormevo.wnopos.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.NumberFormatUtil;

final class ItemViewUpdater implements TaskCallback {
    final StockSearchDialog owner;

    private ItemViewUpdater(StockSearchDialog owner) {
        this.owner = owner;
    }

    ItemViewUpdater(StockSearchDialog owner, byte marker) {
        this(owner);
    }

    @Override
    public final void doWork() {
        // selectedItem must be non-null here because its id is read. The listeners shown call
        // owner.loadItemDetail only when it is set.
        owner.selectedItem = owner.itemService.fetchItem(owner.selectedItem.getId());
    }

    @Override
    public final void onWorkFinished() {
        // The image is hidden first and shown again only when the fetched item has image bytes, so
        // a previous item's picture does not remain.
        owner.itemImage.setVisibility(View.GONE);
        String name = owner.selectedItem.getName();
        // Prices use the owner's currency position, decimal places and sign. Quantity goes through
        // the owner's priceFormat.
        String price = NumberFormatUtil.formatNumberWithLabel(owner.currencyPosition, owner.decimalPlace, owner.selectedItem.getPrice(), owner.currencySign);
        String qty = owner.priceFormat.format(owner.selectedItem.getQty());
        String barCode = owner.selectedItem.getBarCode1();
        String barCode2 = owner.selectedItem.getBarCode2();
        String barCode3 = owner.selectedItem.getBarCode3();
        String memberPrice = "";
        String memberPrice2 = "";
        String memberPrice3 = "";
        // Only the first non-zero member price, checked in the order 1, 2, 3, is formatted. With
        // prices 0, 5 and 8, only the second row appears, and the other two stay empty and are
        // hidden below.
        if (owner.selectedItem.getMemberPrice1() != 0.0) {
            memberPrice = NumberFormatUtil.formatNumberWithLabel(owner.currencyPosition, owner.decimalPlace, owner.selectedItem.getMemberPrice1(), owner.currencySign);
        } else if (owner.selectedItem.getMemberPrice2() != 0.0) {
            memberPrice2 = NumberFormatUtil.formatNumberWithLabel(owner.currencyPosition, owner.decimalPlace, owner.selectedItem.getMemberPrice2(), owner.currencySign);
        } else if (owner.selectedItem.getMemberPrice3() != 0.0) {
            memberPrice3 = NumberFormatUtil.formatNumberWithLabel(owner.currencyPosition, owner.decimalPlace, owner.selectedItem.getMemberPrice3(), owner.currencySign);
        }

        String taxRate = "";
        // Tax ids are checked from 3 down to 1, and the company's rate for the first non-zero id
        // is shown. With tax3Id 0 and tax2Id 4, the company's tax2 rate is shown followed by "%".
        if (owner.selectedItem.getTax3Id() != 0) {
            taxRate = taxRate + owner.company.getTax3();
        } else if (owner.selectedItem.getTax2Id() != 0) {
            taxRate = taxRate + owner.company.getTax2();
        } else if (owner.selectedItem.getTax1Id() != 0) {
            taxRate = taxRate + owner.company.getTax1();
        }

        if (TextUtils.isEmpty(taxRate)) {
            owner.sItemTaxView.setVisibility(View.GONE);
            owner.itemTaxView.setVisibility(View.GONE);
        } else {
            owner.sItemTaxView.setVisibility(View.VISIBLE);
            owner.itemTaxView.setVisibility(View.VISIBLE);
            owner.itemTaxView.setText(taxRate + "%");
        }

        // Name, price and quantity are set only when non-empty, so an empty value leaves the
        // earlier text on screen rather than hiding the row.
        if (!TextUtils.isEmpty(name)) {
            owner.itemNameView.setText(name);
        }
        if (!TextUtils.isEmpty(price)) {
            owner.itemPriceView.setText(price);
        }
        if (!TextUtils.isEmpty(qty)) {
            owner.itemInventoryView.setText(qty);
        }
        if (!TextUtils.isEmpty(taxRate)) {
            owner.itemTaxView.setText(taxRate + "%");
        }
        // Each barcode value view is shown or hidden together with its matching sItem view.
        if (!TextUtils.isEmpty(barCode)) {
            owner.itemBarcodeView.setVisibility(View.VISIBLE);
            owner.sItemBarcodeView.setVisibility(View.VISIBLE);
            owner.itemBarcodeView.setText(barCode);
        } else {
            owner.itemBarcodeView.setVisibility(View.GONE);
            owner.sItemBarcodeView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(barCode2)) {
            owner.itemBarcode2View.setVisibility(View.VISIBLE);
            owner.sItemBarcode2View.setVisibility(View.VISIBLE);
            owner.itemBarcode2View.setText(barCode2);
        } else {
            owner.itemBarcode2View.setVisibility(View.GONE);
            owner.sItemBarcode2View.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(barCode3)) {
            owner.itemBarcode3View.setVisibility(View.VISIBLE);
            owner.sItemBarcode3View.setVisibility(View.VISIBLE);
            owner.itemBarcode3View.setText(barCode3);
        } else {
            owner.itemBarcode3View.setVisibility(View.GONE);
            owner.sItemBarcode3View.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(memberPrice)) {
            owner.itemMemberPrice1View.setVisibility(View.VISIBLE);
            owner.sItemMemberPrice1View.setVisibility(View.VISIBLE);
            owner.itemMemberPrice1View.setText(memberPrice);
        } else {
            owner.itemMemberPrice1View.setVisibility(View.GONE);
            owner.sItemMemberPrice1View.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(memberPrice2)) {
            owner.itemMemberPrice2View.setVisibility(View.VISIBLE);
            owner.sItemMemberPrice2View.setVisibility(View.VISIBLE);
            owner.itemMemberPrice2View.setText(memberPrice2);
        } else {
            owner.itemMemberPrice2View.setVisibility(View.GONE);
            owner.sItemMemberPrice2View.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(memberPrice3)) {
            owner.itemMemberPrice3View.setVisibility(View.VISIBLE);
            owner.sItemMemberPrice3View.setVisibility(View.VISIBLE);
            owner.itemMemberPrice3View.setText(memberPrice3);
        } else {
            owner.itemMemberPrice3View.setVisibility(View.GONE);
            owner.sItemMemberPrice3View.setVisibility(View.GONE);
        }

        byte[] image = owner.selectedItem.getImage();
        if(image != null){
            owner.itemImage.setVisibility(View.VISIBLE);
            // decodeByteArray returns null for bytes it cannot decode, which leaves the image view
            // visible but empty.
            Bitmap bmp=BitmapFactory.decodeByteArray(image, 0, image .length);
            owner.itemImage.setImageBitmap(bmp);
        }
    }
}
