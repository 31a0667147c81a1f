/*
 * Holds, for the whole process, the session and the settings read from the database. onCreate sets
 * up crash reporting and StrictMode. If no language has been chosen, it picks a language code from
 * the device locale, then applies the chosen locale, initialises the database manager and gives
 * the network layer a cookie manager. Most cache fields start null and are filled on first use by
 * their getter through a private load method backed by a facade. reset clears those fields and
 * loadAll fills them again. Plain flags hold UI state and the kitchen-display refresh state, and
 * several setter names write the same flag.
 */
package com.dormevo.wnopos;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.preference.PreferenceManager;

import com.dormevo.product.util.AppTracker;
import com.dormevo.product.util.NetworkManager;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.KitchenDisplay;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.bean.PaymentMethod;
import com.dormevo.wnopos.bean.PriceSchedule;
import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.bean.TableGroup;
import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.database.DatabaseManager;
import com.dormevo.wnopos.facade.CompanyService;
import com.dormevo.wnopos.facade.KitchenDisplayFacade;
import com.dormevo.wnopos.facade.PaymentMethodFacade;
import com.dormevo.wnopos.facade.PriceScheduleFacade;
import com.dormevo.wnopos.facade.PrinterSettingFacade;
import com.dormevo.wnopos.facade.RolePermissionFacade;
import com.dormevo.wnopos.facade.ServiceFeeFacade;
import com.dormevo.wnopos.facade.TableGroupFacade;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.LocaleUtils;
import com.dormevo.wnopos.util.StoragePaths;

import java.net.CookieManager;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

/**
 * The {@link Application} class that holds the current user and the cached
 * settings loaded from the database.
 */
@ReportsCrashes(formUri = "http://reports.example/acra-myapp/_design/acra-storage/_update/report", reportType = HttpSender.Type.JSON, httpMethod = HttpSender.Method.PUT, formUriBasicAuthLogin = "YOUR_ACRA_LOGIN", formUriBasicAuthPassword = "YOUR_ACRA_PASSWORD")
public class POSApp extends Application {

	private boolean locked = false;


	
	/**
	 * Built from preferences by getCurrentUser when null, or replaced by setSession. reset leaves
	 * it alone.
	 */
	private User user;
	/**
	 * Loaded for the current user's role and kept until reset or setSession replaces it.
	 */
	private Map<Integer, RolePermission> rolePermissions;
	private Company company;

	private List<KitchenDisplay> kitchenDisplays;
	private List<PaymentMethod> paymentMethods;
	private List<ServiceFee> serviceFees;

	private List<TableGroup> tableGroups;
	/**
	 * tableGroupId and selectedTableId are held in memory only and are not touched by reset.
	 */
	private int tableGroupId;
	private int selectedTableId;

    private List<PriceSchedule> priceSchedules;
	/**
	 * The list and the map by id come from the same facade but are loaded and cached separately,
	 * so one can be loaded while the other is still null.
	 */
	private List<POSPrinterSetting> printerSettings;
	private Map<Integer, POSPrinterSetting> printerSettingMap;
	/**
	 * Both start true and live only in memory, so a new process starts with them on again.
	 */
	private boolean tipEnabled = true;
	private boolean soundEnabled = true;
	/**
	 * The selected category tab of the take-order screens, in memory only.
	 */
	private int categoryIndex;
	/**
	 * KDSService refreshes the kitchen displays while kdsEnabled is set, and sends the orders
	 * again when kdsUpdated is set. Both start set, so the first refresh sends the open orders.
	 */
	private boolean kdsEnabled = true;
	private boolean kdsUpdated = true;
	/**
	 * Set once the table list has started KDSService, so it is not started again.
	 */
	private boolean kdsStarted;

	public final boolean isTipEnabled() {
		return tipEnabled;
	}

	public final void setTipEnabled(boolean enabled) {
		tipEnabled = enabled;

	}

	public final boolean isSoundEnabled() {
		return soundEnabled;
	}

	public final void setSoundEnabled(boolean e) {

		this.soundEnabled = e;
	}

	public final boolean isLocked() {
		return locked;
	}

	/**
	 * Sets the locked.
	 * 
	 * @param isLocked
	 *            the new locked
	 */
	public final void setLocked(boolean isLocked) {
		locked = isLocked;
	}



	@Override
	public void onCreate() {
		super.onCreate();
        // Starts AppTracker with the crash directory from StoragePaths before anything else can
        // fail.
        AppTracker.getInstance().start(this,StoragePaths.crashDir);

        // Disk and network access on the main thread is only logged.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads().detectDiskWrites().detectNetwork()
                .penaltyLog().build());

        // Leaked SQLite or closeable objects are logged and then end the process through
        // penaltyDeath.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects().penaltyLog().penaltyDeath()
                .build());

		// Reads the @ReportsCrashes settings on this class, which send reports as JSON using PUT
		// with basic auth.
		ACRA.init(this);


        String lang;

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor=preferences.edit();
        // An empty prefLang means no language has been chosen yet, and only then is one derived
        // from the device locale.
        lang = preferences.getString("prefLang","");
        // Read before applyLocale changes the default locale.
        String localeEn=Locale.getDefault().toString();

        // The locale string read above is saved on every start, whatever prefLang holds.
        editor.putString("prefLangSys", Locale.getDefault().toString());

        if(lang.equals("")){
            // The branches are tried in order and the first match wins. Most accept an exact
            // locale or a language prefix, so 'es_MX' contains 'es_' and stores '2'. pt_BR and
            // zh_CN need an exact match, so 'pt_PT' matches no branch and stores '0'.
            if(localeEn.equals("zh_TW")||localeEn.contains("zh_HK")){

                editor.putString("prefLang", "1");
            }else if(localeEn.equals("es_ES")||localeEn.contains("es_")){

                editor.putString("prefLang", "2");
            }else if(localeEn.equals("it_IT")||localeEn.contains("it_")){

                editor.putString("prefLang", "3");
            }else if(localeEn.equals("de_DE")||localeEn.contains("de_")){

                editor.putString("prefLang", "4");
            }else if(localeEn.equals("el_GR")||localeEn.contains("el_")){

                editor.putString("prefLang", "5");
            }else if(localeEn.equals("nl_NL")||localeEn.contains("nl_")){

                editor.putString("prefLang", "9");
            }else if(localeEn.equals("hu_HU")||localeEn.contains("hu_")){

                editor.putString("prefLang", "10");
            }else if(localeEn.equals("fr_FR")||localeEn.contains("fr_")){

                editor.putString("prefLang", "7");
            }else if(localeEn.equals("pt_BR")){

                editor.putString("prefLang", "8");
            }else if(localeEn.equals("zh_CN")){

                editor.putString("prefLang", "6");
            }else if(localeEn.equals("in_IN")||localeEn.contains("in_")){

                editor.putString("prefLang", "11");
            }else if(localeEn.equals("ru_RU")||localeEn.contains("ru_")){

                editor.putString("prefLang", "12");
            }else if(localeEn.equals("da_DA")||localeEn.contains("da_")){

                editor.putString("prefLang", "13");
            }else if(localeEn.equals("fi_FI")||localeEn.contains("fi_")){

                editor.putString("prefLang", "14");
            }else if(localeEn.equals("sv_SV")||localeEn.contains("sv_")){

                editor.putString("prefLang", "15");
            }else if(localeEn.equals("nb_NB")||localeEn.contains("nb_")){

                editor.putString("prefLang", "16");
            }else if(localeEn.equals("ja_JA")||localeEn.contains("ja_")){

                editor.putString("prefLang", "17");
            }else if(localeEn.equals("ko_KO")||localeEn.contains("ko_")){

                editor.putString("prefLang", "18");
            }else if(localeEn.equals("th_TH")||localeEn.contains("th_")){

                editor.putString("prefLang", "19");
            }else if(localeEn.equals("tr_TR")||localeEn.contains("tr_")){

                editor.putString("prefLang", "20");
            }else if(localeEn.equals("cs_CZ")||localeEn.contains("cs_")){

                editor.putString("prefLang", "21");
            }else if(localeEn.equals("ca_CA")||localeEn.contains("ca_")){

                editor.putString("prefLang", "22");
            }else if(localeEn.equals("ua_UA")||localeEn.contains("ua_")){

                editor.putString("prefLang", "23");
            }else if(localeEn.equals("ph_PH")||localeEn.contains("ph_")){

                editor.putString("prefLang", "24");
            }else if(localeEn.equals("vi_VI")||localeEn.contains("vi_")){

                editor.putString("prefLang", "25");
            }else {
                editor.putString("prefLang", "0");
            }

        }

        // commit writes synchronously, so the values are stored before applyLocale runs.
        editor.commit();

        applyLocale();

		DatabaseManager.initializeInstance2(getApplicationContext());

        // One CookieManager is shared through NetworkManager for the whole process.
        CookieManager cookieManager = new CookieManager();
        NetworkManager.getInstance().setCookieManager(cookieManager);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Reapplies the chosen locale on every configuration change, before passing the
		// configuration on to super.
		applyLocale();
		super.onConfigurationChanged(newConfig);
	}

	public final void applyLocale() {
		AppPreferences mSettings=new AppPreferences(this);
		String localestr = LocaleUtils.formatLocale(mSettings.getLang());
        // The formatted string is split on '_', and both index 0 and index 1 are read, so it must
        // contain at least one underscore.
        String[] strArr=localestr.split("_");
		Locale locale =new Locale(strArr[0],strArr[1]);
		Configuration config = getBaseContext().getResources().getConfiguration();

		// Check the current language
		if (!config.locale.equals(locale)) {

			// Both the resource configuration and the JVM default locale are set, so later
			// Locale.getDefault calls return the chosen locale.
			config.locale = locale;
			Locale.setDefault(locale);

			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());
		}
	}

	/**
	 * Loads every cache eagerly, company first. loadRolePermissions reads the current user's role,
	 * built from preferences when not yet set. It also keeps an already loaded permission map, while the other
	 * loaders always reload.
	 */
	public final void loadAll() {
		loadCompany();
		loadPaymentMethods();
		loadPrinterSettings();
		loadKitchenDisplays();
		loadPrinterSettingList();
		loadRolePermissions();
		loadServiceFees();
		loadTableGroups();
        loadPriceSchedules();
	}

	/**
	 * Gets the list of {@link KitchenDisplay}s.
	 * 
	 * @return list of kitchenDisplays
	 */
	public final List<KitchenDisplay> getKitchenDisplays() {
		// Only a null field triggers a load, so an empty list returned by the facade is cached
		// like any other. The other lazy getters follow the same rule.
		if (kitchenDisplays == null) {
			loadKitchenDisplays();
		}
		return this.kitchenDisplays;
	}

	private void loadKitchenDisplays() {
		KitchenDisplayFacade kitchenDisplayService = new KitchenDisplayFacade(
				this);
		kitchenDisplays = kitchenDisplayService.listKitchenDisplays();
	}

	/**
	 * Gets the {@link Company} information, loading it if needed.
	 * 
	 * @return the company info
	 */
	public final Company getCompany() {
		if (company == null) {
			loadCompany();
		}
		return company;
	}

	public final void setCompany(Company company) {
		this.company = company;
	}


	private void loadCompany() {
		CompanyService companyService = new CompanyService(this);
		// If fetchCompany returns null, getCompany will query again on its next call.
		company = companyService.fetchCompany();
	}

	/**
	 * Gets the {@link User} information for the current user.
	 * 
	 * @return the user info for the current user
	 */
	public final User getCurrentUser() {
		// With no session set, the user comes from saved preferences, with an empty account and
		// role 2 when the keys are missing. The object is kept, so later preference edits are not
		// seen until setSession runs.
		if (user == null) {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			user = new User();
		
			user.setAccount(preferences.getString("pref_user_account", ""));
			user.setRole(preferences.getInt("pref_user_role", 2));
		}

		return user;
	}

	public final Map<Integer, RolePermission> getRolePermissions() {
		if (this.rolePermissions == null) {
			loadRolePermissions();
		}
		return rolePermissions;
	}

	private void loadRolePermissions() {
		if (this.rolePermissions == null) {
			RolePermissionFacade dao = new RolePermissionFacade(this);
			// The role comes from getCurrentUser, so these permissions follow the user built from
			// preferences unless setSession ran first.
			rolePermissions = dao.loadRolePermissions(getCurrentUser().getRole());
		}

	}

	public final List<ServiceFee> getServiceFees() {
		if (serviceFees == null) {
			loadServiceFees();
		}
		return this.serviceFees;
	}

	private void loadServiceFees() {
		ServiceFeeFacade serviceFeeService = new ServiceFeeFacade(this);
		serviceFees = serviceFeeService.listServiceFees();
	}

	private void loadTableGroups() {
		TableGroupFacade tableGroupService = new TableGroupFacade(this);
		this.tableGroups = tableGroupService.listTableGroups();
	}

	public final List<PaymentMethod> getPaymentMethods() {
		if (paymentMethods == null) {
			loadPaymentMethods();
		}
		return this.paymentMethods;
	}

	private void loadPaymentMethods() {
		PaymentMethodFacade paymentMethodService = new PaymentMethodFacade(this);
		paymentMethods = paymentMethodService.listPaymentMethods();
	}

	public final List<PriceSchedule> getPriceSchedules() {
        if (priceSchedules == null) {
            loadPriceSchedules();
        }
        return priceSchedules;
    }

    private void loadPriceSchedules() {
        PriceScheduleFacade psService = new PriceScheduleFacade(this);
        priceSchedules = psService.listPriceSchedules();
    }

	public final Map<Integer, POSPrinterSetting> getPrinterSettings() {
		if (printerSettingMap == null) {
			loadPrinterSettings();
		}
		return printerSettingMap;
	}

	
	public final POSPrinterSetting getPrinterSetting(int id) {
		if (printerSettingMap == null) {
			loadPrinterSettings();
		}
		// The lookup is by id, so an unknown id returns null.
		return printerSettingMap.get(id);

	}

	private void loadPrinterSettings() {
		PrinterSettingFacade printService = new PrinterSettingFacade(this);
		printerSettingMap = printService.loadPrinterSettingMap();
	}

	public final POSPrinterSetting getDefaultPrinterSetting() {
		if (printerSettingMap == null) {
			loadPrinterSettings();
		}
		// The default is the setting stored under id 1, and null if there is none.
		return printerSettingMap.get(1);

	}

	public final List<POSPrinterSetting> getPrinterSettingList() {
		if (printerSettings == null) {
			loadPrinterSettingList();
		}
		return printerSettings;
	}

	private void loadPrinterSettingList() {
		PrinterSettingFacade printService = new PrinterSettingFacade(this);
		printerSettings = printService.listPrinterSettings();
	}

	public final void setSession(User user,
			Map<Integer, RolePermission> rolePermissionMap) {
		// The user and the permissions change together. The company and the other caches are left
		// as they are.
		this.user = user;
		this.rolePermissions = rolePermissionMap;
	}

	public final int getTableGroupId() {
		return tableGroupId;
	}

	public final void setTableGroupId(int id) {
		tableGroupId = id;
	}

	public final int getSelectedTableId() {
		return selectedTableId;
	}

	public final void setSelectedTableId(int id) {
		selectedTableId = id;
	}

	public final List<TableGroup> getTableGroups() {
		if (this.tableGroups == null) {
			loadTableGroups();
		}
		return this.tableGroups;
	}

	/**
	 * Drops every cached list, so each getter reloads it from the database on next use.
	 */
	public final void reset() {
		// Only cached database data is dropped. The user, the table and category selections, and
		// every flag keep their values.
		company = null;
		rolePermissions = null;
		kitchenDisplays = null;
		paymentMethods = null;
		serviceFees = null;
		tableGroups = null;
		priceSchedules = null;
		printerSettings = null;
		printerSettingMap = null;
	}

	public final int getCategoryIndex() {
		return categoryIndex;
	}

	public final void setCategoryIndex(int index) {
		categoryIndex = index;
	}

	public final boolean isKdsEnabled() {
		return kdsEnabled;
	}

	public final void setKdsEnabled(boolean enabled) {
		kdsEnabled = enabled;
	}

	public final void setKdsRunning(boolean running) {
		// setKdsRunning and setKitchenDisplayEnabled are both aliases that write kdsEnabled.
		setKdsEnabled(running);
	}

	public final void setKitchenDisplayEnabled(boolean enabled) {
		setKdsEnabled(enabled);
	}

	public final boolean isKdsStarted() {
		return kdsStarted;
	}

	public final void setKdsStarted(boolean started) {
		kdsStarted = started;
	}

	public final boolean isKdsUpdated() {
		return kdsUpdated;
	}

	public final void setKdsUpdated(boolean updated) {
		kdsUpdated = updated;
	}

	/**
	 * The order screens mark the orders changed under these names; KDSService reads the flag
	 * as isKdsUpdated.
	 */
	public final void setOrderUpdated(boolean updated) {
		setKdsUpdated(updated);
	}

	/**
	 * Like setOrderUpdated, this setter and the three below only write kdsUpdated, so passing
	 * false from any of them clears the pending resend for all callers.
	 */
	public final void setOrderChanged(boolean changed) {
		setKdsUpdated(changed);
	}

	public final void setTableChanged(boolean changed) {
		setKdsUpdated(changed);
	}

	public final void setDataChanged(boolean changed) {
		setKdsUpdated(changed);
	}

	public final void setRefreshNeeded(boolean needed) {
		setKdsUpdated(needed);
	}

}
