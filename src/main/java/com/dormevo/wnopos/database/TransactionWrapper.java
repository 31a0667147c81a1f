/*
 * Binds a body to a DaoFactory so that run executes it in one transaction, committed only without
 * a throw.
 */
package com.dormevo.wnopos.database;

final class TransactionWrapper implements TransactionBody {
  final DaoFactory daoFactory;
  final TransactionBody body;

  TransactionWrapper(DaoFactory factory, TransactionBody body) {
    this.daoFactory = factory;
    this.body = body;
  }

  @Override
  public final void run() {
    // runTransaction reads the factory's database field directly, so a DAO getter must have opened
    // it first.
    DaoFactory.runTransaction(daoFactory, body);
  }
}
