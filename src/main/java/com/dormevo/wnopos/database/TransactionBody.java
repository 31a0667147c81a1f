/*
 * Work for a transaction; each default calls the other, so implementers must override run or
 * execute.
 */
package com.dormevo.wnopos.database;

public interface TransactionBody {
  default void run() { execute(); }

  default void execute() { run(); }
}
