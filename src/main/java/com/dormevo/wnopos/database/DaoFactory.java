package com.dormevo.wnopos.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Class for managing and providing Dao objects.
 * 
 */
public final class DaoFactory {

  /**
   * Each DAO field stays null until its getter first runs. After that the getter keeps returning
   * the same instance, and every instance shares one database handle.
   */
  private PreferenceDao     preferenceDao;

  private BreakTimeDao              breakTimeDao;
  private CashCloseOutDao           cashCloseOutDao;
  private CashInOutDao              cashInOutDao;
  private CategoryDao               categoryDao;
  private CompanyDao                companyDao;
  private CurrencyDao               currencyDao;
  private CustomerDao               customerDao;
  private VersionDao                versionDao;
  private DiscountDao               discountDao;
  private ExpenseCategoryDao        expenseCategoryDao;
  private ExpenseDao                expenseDao;
  private ExpenseItemDao            expenseItemDao;
  private InventoryDao              inventoryDao;
  private DeviceDao                 deviceDao;
  private KitchenDisplayDao         kitchenDisplayDao;
  private KitchenNoteDao            kitchenNoteDao;
  private PaymentRecordDao          paymentRecordDao;
  private MemberGiftDao             memberGiftDao;
  private MemberGiftLogDao          memberGiftLogDao;
  private MemberPrepaidLogDao       memberPrepaidLogDao;
  private MemberRewardLogDao        memberRewardLogDao;
  private MemberTypeDao             memberTypeDao;
  private ModifierDao               modifierDao;
  private ModifierGroupDao          modifierGroupDao;
  private NoteDao                   noteDao;
  private OrderDao                  orderDao;
  private HoldOrderDao              holdOrderDao;
  private OrderItemDao              orderItemDao;
  private OrderPaymentDao           orderPaymentDao;
  private KitchenNoteGroupDao       kitchenNoteGroupDao;
  private PaymentMethodDao          paymentMethodDao;
  private PriceScheduleDao          priceScheduleDao;
  private PrintJobDao               printJobDao;
  private PrinterDao                printerDao;
  private RolePermissionDao         rolePermissionDao;
  private ServiceFeeDao             serviceFeeDao;
  private SplitBillDao              splitBillDao;
  private TableDao                  tableDao;
  private UserDao                   userDao;
  private TableGroupDao             tableGroupDao;
  private WorkTimeDao               workTimeDao;
  private ReportBuilder             reportBuilder;
  private OrderDao2                 orderDao2;
  private ReservationDao            reservationDao;

  /**
   * Package-private so runTransaction can reach it. It is set only by getDatabase, so at least one
   * DAO getter must run before a transaction is started.
   */
  SQLiteDatabase database;

  /**
   * Run the body inside a database transaction which is committed when the body
   * completes without throwing.
   */
  static void runTransaction(DaoFactory factory, TransactionBody body) {
    // If the body throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the work back. The exception then propagates to the caller.
    try {
      factory.database.beginTransaction();
      body.run();
      factory.database.setTransactionSuccessful();
    } finally {
      factory.database.endTransaction();
    }
  }

  /**
   * Opens the database at most once per factory, so each factory adds exactly one to the
   * DatabaseManager open count. Once set, the field is never replaced.
   */
  private SQLiteDatabase getDatabase() {
    if (database == null) {
      database = DatabaseManager.getInstance().openDatabase();
    }
    return database;
  }

  /**
   * Returns the provider's result unchanged. Rethrowing the Throwable compiles because getResult()
   * declares no checked exceptions, so only unchecked ones can reach the catch.
   */
  public static <T> T execute(ResultProvider<T> provider) {
    try {
      return provider.getResult();
    } catch (Throwable t) {
      throw t;
    }
  }

  /**
   * Runs the body in one transaction on this factory's database, as runInTransaction does.
   */
  public final void execute(TransactionBody body) {
    runInTransaction(body);
  }

  /**
   * Runs the body through TransactionWrapper so all of its DAO calls share one transaction on this
   * factory's database. Any exception is rethrown after the rollback.
   */
  public final void runInTransaction(TransactionBody body) {
    TransactionBody wrapper = new TransactionWrapper(this,body);
    try {
      wrapper.run();
    } catch (Throwable e) {
      throw e;
    }
  }



  /**
   * Get {@link BreakTimeDao}.
   * 
   * @return an instance of BreakTimeDao.
   */
  public BreakTimeDao getBreakTimeDao() {
    // The first call opens the database if needed. Later calls return the cached DAO, so it is
    // created at most once per factory.
    if (this.breakTimeDao == null) {
      this.breakTimeDao = new BreakTimeDao(getDatabase());
    }
    return this.breakTimeDao;
  }

  /**
   * Get {@link CashCloseOutDao}.
   * 
   * @return an instance of CashCloseOutDao.
   */
  public CashCloseOutDao getCashCloseOutDao() {
    if (this.cashCloseOutDao == null) {
      this.cashCloseOutDao = new CashCloseOutDao(getDatabase());
    }
    return this.cashCloseOutDao;
  }

  /**
   * Get {@link CashInOutDao}.
   * 
   * @return an instance of CashInOutDao.
   */
  public CashInOutDao getCashInOutDao() {
    if (this.cashInOutDao == null) {
      this.cashInOutDao = new CashInOutDao(getDatabase());
    }
    return this.cashInOutDao;
  }

  /**
   * Get {@link CategoryDao}.
   * 
   * @return an instance of CategoryDao.
   */
  public CategoryDao getCategoryDao() {
    if (this.categoryDao == null) {
      this.categoryDao = new CategoryDao(getDatabase());
    }
    return this.categoryDao;
  }

  /**
   * Get {@link CompanyDao}.
   * 
   * @return an instance of CompanyDao.
   */
  public CompanyDao getCompanyDao() {
    if (this.companyDao == null) {
      this.companyDao = new CompanyDao(getDatabase());
    }
    return this.companyDao;
  }

  /**
   * Get {@link CurrencyDao}.
   * 
   * @return an instance of CurrencyDao.
   */
  public CurrencyDao getCurrencyDao() {
    if (this.currencyDao == null) {
      this.currencyDao = new CurrencyDao(getDatabase());
    }
    return this.currencyDao;
  }

  /**
   * Get {@link CustomerDao}.
   * 
   * @return an instance of CustomerDao.
   */
  public CustomerDao getCustomerDao() {
    if (this.customerDao == null) {
      // Shares the factory's database, so its writes join any transaction started through
      // runInTransaction on this factory.
      this.customerDao = new CustomerDao(getDatabase());
    }
    return this.customerDao;
  }

  /**
   * Get {@link VersionDao}.
   * 
   * @return an instance of VersionDao.
   */
  public VersionDao getVersionDao() {
    if (this.versionDao == null) {
      this.versionDao = new VersionDao(getDatabase());
    }
    return this.versionDao;
  }

  /**
   * Get {@link DiscountDao}.
   * 
   * @return an instance of DiscountDao.
   */
  public DiscountDao getDiscountDao() {
    if (this.discountDao == null) {
      this.discountDao = new DiscountDao(getDatabase());
    }
    return this.discountDao;
  }

  /**
   * Get {@link ExpenseCategoryDao}.
   * 
   * @return an instance of ExpenseCategoryDao.
   */
  public ExpenseCategoryDao getExpenseCategoryDao() {
    if (this.expenseCategoryDao == null) {
      this.expenseCategoryDao = new ExpenseCategoryDao(getDatabase());
    }
    return this.expenseCategoryDao;
  }

  /**
   * Get {@link ExpenseDao}.
   * 
   * @return an instance of ExpenseDao.
   */
  public ExpenseDao getExpenseDao() {
    if (this.expenseDao == null) {
      this.expenseDao = new ExpenseDao(getDatabase());
    }
    return this.expenseDao;
  }

  /**
   * Get {@link ExpenseItemDao}.
   * 
   * @return an instance of ExpenseItemDao.
   */
  public ExpenseItemDao getExpenseItemDao() {
    if (this.expenseItemDao == null) {
      this.expenseItemDao = new ExpenseItemDao(getDatabase());
    }
    return this.expenseItemDao;
  }

  /**
   * Get {@link InventoryDao}.
   * 
   * @return an instance of InventoryDao.
   */
  public InventoryDao getInventoryDao() {
    if (this.inventoryDao == null) {
      this.inventoryDao = new InventoryDao(getDatabase());
    }
    return this.inventoryDao;
  }

  /**
   * Get {@link DeviceDao}.
   * 
   * @return an instance of DeviceDao.
   */
  public DeviceDao getDeviceDao() {
    if (this.deviceDao == null) {
      this.deviceDao = new DeviceDao(getDatabase());
    }
    return this.deviceDao;
  }

  /**
   * Get {@link KitchenDisplayDao}.
   * 
   * @return an instance of KitchenDisplayDao.
   */
  public KitchenDisplayDao getKitchenDisplayDao() {
    if (this.kitchenDisplayDao == null) {
      this.kitchenDisplayDao = new KitchenDisplayDao(getDatabase());
    }
    return this.kitchenDisplayDao;
  }

  /**
   * Get {@link KitchenNoteDao}.
   * 
   * @return an instance of KitchenNoteDao.
   */
  public KitchenNoteDao getKitchenNoteDao() {
    if (this.kitchenNoteDao == null) {
      this.kitchenNoteDao = new KitchenNoteDao(getDatabase());
    }
    return this.kitchenNoteDao;
  }

  /**
   * Get {@link PaymentRecordDao}.
   * 
   * @return an instance of PaymentRecordDao.
   */
  public PaymentRecordDao getPaymentRecordDao() {
    if (this.paymentRecordDao == null) {
      this.paymentRecordDao = new PaymentRecordDao(getDatabase());
    }
    return this.paymentRecordDao;
  }

  /**
   * Get {@link MemberGiftDao}.
   * 
   * @return an instance of MemberGiftDao.
   */
  public MemberGiftDao getMemberGiftDao() {
    if (this.memberGiftDao == null) {
      this.memberGiftDao = new MemberGiftDao(getDatabase());
    }
    return this.memberGiftDao;
  }

  /**
   * Get {@link MemberGiftLogDao}.
   * 
   * @return an instance of MemberGiftLogDao.
   */
  public MemberGiftLogDao getMemberGiftLogDao() {
    if (this.memberGiftLogDao == null) {
      this.memberGiftLogDao = new MemberGiftLogDao(getDatabase());
    }
    return this.memberGiftLogDao;
  }

  /**
   * Get {@link MemberPrepaidLogDao}.
   * 
   * @return an instance of MemberPrepaidLogDao.
   */
  public MemberPrepaidLogDao getMemberPrepaidLogDao() {
    if (this.memberPrepaidLogDao == null) {
      this.memberPrepaidLogDao = new MemberPrepaidLogDao(getDatabase());
    }
    return this.memberPrepaidLogDao;
  }

  /**
   * Get {@link MemberRewardLogDao}.
   * 
   * @return an instance of MemberRewardLogDao.
   */
  public MemberRewardLogDao getMemberRewardLogDao() {
    if (this.memberRewardLogDao == null) {
      this.memberRewardLogDao = new MemberRewardLogDao(getDatabase());
    }
    return this.memberRewardLogDao;
  }

  /**
   * Get {@link MemberTypeDao}.
   * 
   * @return an instance of MemberTypeDao.
   */
  public MemberTypeDao getMemberTypeDao() {
    if (this.memberTypeDao == null) {
      this.memberTypeDao = new MemberTypeDao(getDatabase());
    }
    return this.memberTypeDao;
  }

  /**
   * Get {@link ModifierDao}.
   * 
   * @return an instance of ModifierDao.
   */
  public ModifierDao getModifierDao() {
    if (this.modifierDao == null) {
      this.modifierDao = new ModifierDao(getDatabase());
    }
    return this.modifierDao;
  }

  /**
   * Get {@link ModifierGroupDao}.
   * 
   * @return an instance of ModifierGroupDao.
   */
  public ModifierGroupDao getModifierGroupDao() {
    if (this.modifierGroupDao == null) {
      this.modifierGroupDao = new ModifierGroupDao(getDatabase());
    }
    return this.modifierGroupDao;
  }

  /**
   * Get {@link NoteDao}.
   * 
   * @return an instance of NoteDao.
   */
  public NoteDao getNoteDao() {
    if (this.noteDao == null) {
      this.noteDao = new NoteDao(getDatabase());
    }
    return this.noteDao;
  }

  /**
   * Get {@link OrderDao}.
   * 
   * @return an instance of OrderDao.
   */
  public OrderDao getOrderDao() {
    if (this.orderDao == null) {
      this.orderDao = new OrderDao(getDatabase());
    }
    return this.orderDao;
  }

  /**
   * Get {@link HoldOrderDao}.
   * 
   * @return an instance of HoldOrderDao.
   */
  public HoldOrderDao getHoldOrderDao() {
    if (this.holdOrderDao == null) {
      this.holdOrderDao = new HoldOrderDao(getDatabase());
    }
    return this.holdOrderDao;
  }

  /**
   * Get {@link OrderItemDao}.
   * 
   * @return an instance of OrderItemDao.
   */
  public OrderItemDao getOrderItemDao() {
    if (this.orderItemDao == null) {
      this.orderItemDao = new OrderItemDao(getDatabase());
    }
    return this.orderItemDao;
  }

  /**
   * Get {@link OrderPaymentDao}.
   * 
   * @return an instance of OrderPaymentDao.
   */
  public OrderPaymentDao getOrderPaymentDao() {
    if (this.orderPaymentDao == null) {
      this.orderPaymentDao = new OrderPaymentDao(getDatabase());
    }
    return this.orderPaymentDao;
  }

  /**
   * Get {@link KitchenNoteGroupDao}.
   * 
   * @return an instance of KitchenNoteGroupDao.
   */
  public KitchenNoteGroupDao getKitchenNoteGroupDao() {
    if (this.kitchenNoteGroupDao == null) {
      this.kitchenNoteGroupDao = new KitchenNoteGroupDao(getDatabase());
    }
    return this.kitchenNoteGroupDao;
  }

  /**
   * Get {@link PaymentMethodDao}.
   * 
   * @return an instance of PaymentMethodDao.
   */
  public PaymentMethodDao getPaymentMethodDao() {
    if (this.paymentMethodDao == null) {
      this.paymentMethodDao = new PaymentMethodDao(getDatabase());
    }
    return this.paymentMethodDao;
  }

  /**
   * Get {@link PriceScheduleDao}.
   * 
   * @return an instance of PriceScheduleDao.
   */
  public PriceScheduleDao getPriceScheduleDao() {
    if (this.priceScheduleDao == null) {
      this.priceScheduleDao = new PriceScheduleDao(getDatabase());
    }
    return this.priceScheduleDao;
  }

  /**
   * Get {@link PrintJobDao}.
   * 
   * @return an instance of PrintJobDao.
   */
  public PrintJobDao getPrintJobDao() {
    if (this.printJobDao == null) {
      this.printJobDao = new PrintJobDao(getDatabase());
    }
    return this.printJobDao;
  }

  /**
   * Get {@link PrinterDao}.
   * 
   * @return an instance of PrinterDao.
   */
  public PrinterDao getPrinterDao() {
    if (this.printerDao == null) {
      this.printerDao = new PrinterDao(getDatabase());
    }
    return this.printerDao;
  }

  /**
   * Built lazily like the DAOs and bound to the same database handle.
   */
  public ReportBuilder getReportBuilder() {
    if (this.reportBuilder == null) {
      this.reportBuilder = new ReportBuilder(getDatabase());
    }
    return this.reportBuilder;
  }

  /**
   * Cached per factory; the first call opens the database if needed.
   */
  public ReservationDao getReservationDao() {
    if (this.reservationDao == null) {
      this.reservationDao = new ReservationDao(getDatabase());
    }
    return this.reservationDao;
  }

  /**
   * Get {@link RolePermissionDao}.
   * 
   * @return an instance of RolePermissionDao.
   */
  public RolePermissionDao getRolePermissionDao() {
    if (this.rolePermissionDao == null) {
      this.rolePermissionDao = new RolePermissionDao(getDatabase());
    }
    return this.rolePermissionDao;
  }

  /**
   * Get {@link ServiceFeeDao}.
   * 
   * @return an instance of ServiceFeeDao.
   */
  public ServiceFeeDao getServiceFeeDao() {
    if (this.serviceFeeDao == null) {
      this.serviceFeeDao = new ServiceFeeDao(getDatabase());
    }
    return this.serviceFeeDao;
  }


  /**
   * Get {@link SplitBillDao}.
   * 
   * @return an instance of SplitBillDao.
   */
  public SplitBillDao getSplitBillDao() {
    if (this.splitBillDao == null) {
      this.splitBillDao = new SplitBillDao(getDatabase());
    }
    return this.splitBillDao;
  }

  /**
   * Get {@link TableDao}.
   * 
   * @return an instance of TableDao.
   */
  public TableDao getTableDao() {
    if (this.tableDao == null) {
      this.tableDao = new TableDao(getDatabase());
    }
    return this.tableDao;
  }

  /**
   * Get {@link UserDao}.
   * 
   * @return an instance of UserDao.
   */
  public UserDao getUserDao() {
    if (this.userDao == null) {
      this.userDao = new UserDao(getDatabase());
    }
    return this.userDao;
  }

  /**
   * Get {@link TableGroupDao}.
   * 
   * @return an instance of TableGroupDao.
   */
  public TableGroupDao getTableGroupDao() {
    if (this.tableGroupDao == null) {
      this.tableGroupDao = new TableGroupDao(getDatabase());
    }
    return this.tableGroupDao;
  }

  /**
   * Get {@link WorkTimeDao}.
   * 
   * @return an instance of WorkTimeDao.
   */
  public WorkTimeDao getWorkTimeDao() {
    if (this.workTimeDao == null) {
      this.workTimeDao = new WorkTimeDao(getDatabase());
    }
    return this.workTimeDao;
  }

  /**
   * Same lazy pattern, separate from the OrderDao instance and its field.
   */
  public OrderDao2 getOrderDao2(){
    if (this.orderDao2 ==null){
      this.orderDao2 = new OrderDao2(getDatabase());
    }
    return this.orderDao2;
  }

  /**
   * Get {@link PreferenceDao}.
   * 
   * @return an instance of PreferenceDao.
   */
  public PreferenceDao getPreferenceDao() {
    if (this.preferenceDao == null) {
      this.preferenceDao = new PreferenceDao(getDatabase());
    }
    return this.preferenceDao;
  }

}
