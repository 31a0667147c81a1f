/*
 * Hosts the printer configuration screens for the one printer slot named by the "printerId" extra.
 * It swaps settings, layout, logo and preview fragments into the content pane, or into the detail
 * pane when the layout has two panes. onCreate maps the id to a feature product id and starts
 * in-app billing only when neither that product nor the full package is purchased. It then builds
 * a sample order and hands a settings task to a progress-dialog task on a background executor. The
 * options menu moves between fragments and keeps its item visibility in step with the fragment
 * shown. Ids 11 to 13 get the receipt renderer, the receipt layout editor and the logo item; every
 * other id uses the kitchen renderer and layout fragment.
 */
package com.dormevo.wnopos;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.dormevo.billing.BillingHelper;
import com.dormevo.billing.BillingListener;
import com.dormevo.billing.PurchaseListener;
import com.dormevo.purchase.PackageUtils;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.message.Messages;
import com.dormevo.product.util.MailUtils;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.facade.PrinterSettingFacade;
import com.dormevo.wnopos.fragment.BluetoothPrinterFragment;
import com.dormevo.wnopos.fragment.CloudPrinterFragment;
import com.dormevo.wnopos.fragment.KitchenBarLayoutFragment;
import com.dormevo.wnopos.fragment.PrinterAdapterFragment;
import com.dormevo.wnopos.fragment.PrinterLanFragment;
import com.dormevo.wnopos.fragment.PrinterLogoFragment;
import com.dormevo.wnopos.fragment.PrinterPreviewFragment;
import com.dormevo.wnopos.fragment.PrinterSettingFragment;
import com.dormevo.wnopos.fragment.PrinterUsbFragment;
import com.dormevo.wnopos.fragment.ReceiptLayoutFragment;
import com.dormevo.wnopos.receipt.KitchenReceiptRenderer;
import com.dormevo.wnopos.receipt.ReceiptBitmap;
import com.dormevo.wnopos.util.SampleData;
import com.dormevo.wnopos.util.StoragePaths;

import java.io.File;
import java.util.List;

import org.acra.ACRA;

public class PrinterActivity extends POSActivity {

	private FragmentManager fragmentManager;
	/**
	 * Holds whichever settings fragment showSettingsFragment last created; the printer type picks
	 * it, not printerId.
	 */
	private PrinterSettingFragment settingsFragment;
    PrinterSettingFacade printerHelper;
    /**
     * Read by showSettingsFragment and createReceiptBitmap but never assigned in this class, so it
     * must be set before either of them runs.
     */
    POSPrinterSetting printerSetting;
    /**
     * True only when a detailFragment view exists and is visible; showBitmapPreview uses it to
     * pick the pane and the back-stack behaviour.
     */
    private boolean dualPane;
    /**
     * Slot id from the intent extras; 11, 12 and 13 are handled as receipt printers in every
     * branch of this class.
     */
    private int printerId;
    private Order order;
    private Menu menu;
    BillingHelper billingHelper;
    /**
     * Stays false unless markBillingReady is called for this activity; while false,
     * startPurchaseFlow sends an email instead of opening a purchase.
     */
    boolean billingReady;
    private Bundle arguments;
    /**
     * Product id that startPurchaseFlow buys; stays null for a printerId with no branch in
     * onCreate.
     */
    private String featurePackage;
    private PurchaseListener purchaseListener = new PrinterPurchaseResultListener(this);
    BillingListener billingListener = new PrinterInventoryListener(this);

    /**
     * Sets the flag on the given activity and always returns true.
     */
    static boolean markBillingReady(PrinterActivity activity) {
        activity.billingReady = true;
        return true;
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.prefPrinterSettingTitle);
		setContentView(R.layout.activity_printer_fragment);
		
		/**
		 * Get printer ID. 
		 */
		arguments = getIntent().getExtras();
        // A missing extra gives 11, the first receipt slot. Each branch below picks one product
        // id: for example, 22 gives the kitchen2 feature. An unlisted id such as 14 leaves
        // featurePackage null.
        printerId = arguments.getInt("printerId", 11);
        if ( printerId == 21) {
        	featurePackage = "com.dormevo.wnopos.feature.kitchen";
        	
        } else if ( printerId == 22) {
        	featurePackage = "com.dormevo.wnopos.feature.kitchen2";
        	
        } else if ( printerId == 23) {
        	featurePackage = "com.dormevo.wnopos.feature.kitchen3";
        	
        } else if ( printerId == 24) {
        	featurePackage = "com.dormevo.wnopos.feature.kitchen4";
        	
        } else if ( printerId == 25) {
        	featurePackage = "com.dormevo.wnopos.feature.kitchen5";
        	
        } else if ( printerId == 26) {
        	featurePackage = "com.dormevo.wnopos.feature.bar";
        	
        } else if ( printerId == 11) {
        	featurePackage = "com.dormevo.wnopos.feature.receipt";
        	
        } else if ( printerId == 12) {
        	featurePackage = "com.dormevo.wnopos.feature.receipt2";
        	
        } else if ( printerId == 13) {
        	featurePackage = "com.dormevo.wnopos.feature.receipt3";
        	
        } else if ( printerId == 31) {
        	featurePackage = "com.dormevo.wnopos.feature.report";
        }
        //init in-app billing when the feature is not purchased yet.
        billingHelper = new BillingHelper(this, "[APP_PUBLIC_KEY]");
        // Setup runs only if neither this slot's feature nor the full package is owned; otherwise
        // nothing here makes billingReady true.
        if (!PackageUtils.isPurchased(this, featurePackage)
        		&& !PackageUtils.isPurchased(this, "com.dormevo.wnopos.full")) {
            billingHelper.startSetup(new PrinterFeatureCheckListener(this));
        }

        printerHelper = new PrinterSettingFacade(this);
		
        fragmentManager = getSupportFragmentManager();

		
        // Check to see whether we have a two-pane layout.
        View detailView = findViewById(R.id.detailFragment);
        // A detail view that exists but is hidden or gone still counts as single pane.
        dualPane = detailView != null
                && detailView.getVisibility() == View.VISIBLE;
       
        // This SampleData order is what createReceiptBitmap renders for every preview.
        order = SampleData.createSampleOrder(this);
        // get printer setting
        PrinterSettingTask asyncTask = new PrinterSettingTask(this, printerId);
        ProgressDialogTask dialogTask = new ProgressDialogTask(asyncTask, this, (byte) 0);
        // The settings task is passed to ProgressDialogTask, which runs on the shared thread-pool
        // executor rather than the serial default, so onCreate returns before loading ends.
        dialogTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.printer, menu);
        // Kept so onOptionsItemSelected can switch item visibility later.
        this.menu = menu;
        // The settings item starts hidden; the logo item shows only for receipt ids 11 to 13.
        menu.findItem(R.id.menu_printer_setting).setVisible(false);
        if(printerId == 11
        	|| printerId == 12
        	|| printerId == 13){
        	 menu.findItem(R.id.menu_receipt_logo).setVisible(true);
        }else{
        	menu.findItem(R.id.menu_receipt_logo).setVisible(false);
        }
        
        return super.onCreateOptionsMenu(menu);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        final FragmentManager fManager = getSupportFragmentManager();
		// Up pops one back-stack entry if there is any, and in this class only single-pane
		// previews add one; with an empty stack the activity closes.
		if (item.getItemId() == android.R.id.home) {
		    if (fManager.getBackStackEntryCount() > 0) {
                fManager.popBackStack();
            } else {
                finish();
            }
        } else if (item.getItemId() == R.id.menu_printer_setting) {
         	// Showing settings hides its own item and shows the layout item; the logo item comes
         	// back only for receipt ids.
         	showSettingsFragment();
         	menu.findItem(R.id.menu_printer_layout).setVisible(true);
         	menu.findItem(R.id.menu_printer_setting).setVisible(false);
         	if(printerId == 11
         			|| printerId == 12
         			|| printerId == 13){
	            menu.findItem(R.id.menu_receipt_logo).setVisible(true);
	           }
        }else if(item.getItemId() == R.id.menu_printer_layout){
     	    FragmentTransaction ft = fragmentManager.beginTransaction();
     	    // Receipt ids get the receipt layout editor and others the kitchen layout one; both
     	    // receive the activity's intent extras unchanged.
     	    if(printerId == 11
         			|| printerId == 12
         			|| printerId == 13){
	     	    ReceiptLayoutFragment fragment=new ReceiptLayoutFragment();
	     	    fragment.setArguments(arguments);
	            ft.replace(R.id.contentFragment, fragment );
            }else{
            	KitchenBarLayoutFragment fragment=new KitchenBarLayoutFragment();
	     	    fragment.setArguments(arguments);
	            ft.replace(R.id.contentFragment,fragment);
            }
         	ft.commit();
        	menu.findItem(R.id.menu_printer_layout).setVisible(false);
			menu.findItem(R.id.menu_printer_setting).setVisible(true);
			 if(printerId == 11
	         			|| printerId == 12
	         			|| printerId == 13){
					menu.findItem(R.id.menu_receipt_logo).setVisible(true);
			 }

        }else if(item.getItemId() == R.id.menu_receipt_logo){
        	FragmentTransaction ft = fragmentManager.beginTransaction();
     	    PrinterLogoFragment fragment=new PrinterLogoFragment();
     	    fragment.setArguments(arguments);
            ft.replace(R.id.contentFragment, fragment );
         	ft.commit();
        	// The logo screen hides its own item and shows the layout and settings items.
        	menu.findItem(R.id.menu_printer_layout).setVisible(true);
			menu.findItem(R.id.menu_printer_setting).setVisible(true);
			menu.findItem(R.id.menu_receipt_logo).setVisible(false);
				  	
        }else if(item.getItemId() == R.id.menu_help){
			String path = StoragePaths.storageRoot + "/printer_setup_guide.pdf";
			File file = new File(path);
			PackageManager packageManager = this.getPackageManager();
			Intent testIntent = new Intent(Intent.ACTION_VIEW);
			testIntent.setType("application/pdf");
			// The query asks only whether any app handles the PDF type, so the guide opens only
			// when a viewer is installed; otherwise a toast is shown.
			List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
			if (list.size() > 0) {
				Intent intent = new Intent();
				intent.setAction(android.content.Intent.ACTION_VIEW);
				Uri uri2 = Uri.fromFile(file);
				// NO_HISTORY keeps the viewer out of the task's history once the user leaves it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.setDataAndType(uri2, "application/pdf");
				startActivity(intent);
			} else {
				Toast.makeText(this, Messages.noPdfViewer, Toast.LENGTH_LONG).show();
			}
      }
		// Every item, handled or not, reports true.
		return true;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        new StringBuilder("onActivityResult(").append(requestCode).append(",").append(resultCode).append(",").append(data);
        // image pick and crop results belong to the fragment shown in the content pane
        if (requestCode == 9162 || requestCode == 6709) {
            Fragment fragment = fragmentManager.findFragmentById(R.id.contentFragment);
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            // Other request codes go to billing first; super sees a result only when billing does
            // not consume it.
            if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }

        }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();		
		// The helper is disposed once and then nulled, so a later call skips it.
		if (billingHelper != null) {
            billingHelper.dispose();
        	billingHelper = null;
		}
	}
	    
	public final PrinterSettingFacade getPrinterHelper() {
		return printerHelper;
	}
    
	public final POSPrinterSetting getPrinterSetting() {
		return printerSetting;
	}
	
	public final boolean isDualPane() {
		return dualPane;
	}

	public final Bitmap createReceiptBitmap() {
        Bitmap bitmap;
		if(printerId == 11
				|| printerId == 12
				|| printerId == 13){
			// Receipt ids render through ReceiptBitmap with the false flag; other ids use
			// KitchenReceiptRenderer. Both print the sample order's own items.
			bitmap =ReceiptBitmap.createReceipt(this, order, order.getOrderItems(), printerSetting, false);
		}else{
	        bitmap = KitchenReceiptRenderer.render(this, order, order.getOrderItems(), printerSetting);

		}
		
		return bitmap;
	}

	public final void showBitmapPreview(Bitmap bitmap) {
		 FragmentTransaction ft = fragmentManager.beginTransaction();
         Fragment newFragment = new PrinterPreviewFragment();        
         Bundle data=new Bundle();
         // The bitmap is passed to the preview fragment as a Parcelable under "bundleBitmap".
         data.putParcelable("bundleBitmap", bitmap);
         newFragment.setArguments(data);
         // With two panes the preview replaces the detail pane and adds no back-stack entry. With
         // one pane it replaces the content and is added to the back stack, so Up returns to the
         // previous fragment.
         if (dualPane) {
             ft.replace(R.id.detailFragment, newFragment); 
         } else { 
             ft.replace(R.id.contentFragment, newFragment);
             ft.addToBackStack(null);
         } 
         ft.commit();	
	}
	

	public final void showSettingsFragment() {
		// Printer types map to fragments as follows: 10, 20 and any unknown type go to LAN; 11, 21
		// and 33 to USB; 12, 13, 22 and 32 to Bluetooth; 30 to the adapter fragment; 40 to cloud.
		// For example, type 32 yields BluetoothPrinterFragment.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		/**
		 * Choose the right fragment depend on printer type.
		 */
		if(10 == printerSetting.getPrinterType()){
			 settingsFragment = new PrinterLanFragment();
		}else if(11 == printerSetting.getPrinterType()){
			 settingsFragment = new PrinterUsbFragment();
		}else if(12 == printerSetting.getPrinterType() 
				|| 13 == printerSetting.getPrinterType()){
			 settingsFragment = new BluetoothPrinterFragment();
		}else if(20 == printerSetting.getPrinterType()){
			 settingsFragment = new PrinterLanFragment();
			 
		}else if(21 == printerSetting.getPrinterType()){
			 settingsFragment = new PrinterUsbFragment();
			 
		}else if(22 == printerSetting.getPrinterType()){
			 settingsFragment = new BluetoothPrinterFragment();
			 
		}else if(30 == printerSetting.getPrinterType()){
			 settingsFragment = new PrinterAdapterFragment();
			 
		}else if(32 == printerSetting.getPrinterType()){
			settingsFragment = new BluetoothPrinterFragment();
			
		}else if(33 == printerSetting.getPrinterType()){
			 settingsFragment = new PrinterUsbFragment();
			 
		}else if(40 == printerSetting.getPrinterType()){
			 settingsFragment = new CloudPrinterFragment();
			 
		}else{
			 settingsFragment = new PrinterLanFragment();
		}
        // No back-stack entry is added, so Up from settings closes the activity unless earlier
        // entries exist.
        ft.replace(R.id.contentFragment, settingsFragment);
		ft.commit();		
		
	}
	public final void startPurchaseFlow() {
        try {
            // An exception from either path is reported to ACRA and printed, not rethrown.
            if (!billingReady) {
                MailUtils.sendEmail(this);
            } else {
                billingHelper.launchPurchaseFlow(this, featurePackage, purchaseListener, "");
            }
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
            e.printStackTrace();
        }

	}
}
