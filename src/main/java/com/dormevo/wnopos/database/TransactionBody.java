package com.dormevo.wnopos.database;

/**
 * Work run inside a transaction; throwing makes it roll back.
 */
public interface TransactionBody {
  void run();
}
