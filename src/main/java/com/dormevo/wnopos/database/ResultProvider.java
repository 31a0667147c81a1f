/*
 * Supplies one value; DaoFactory.execute returns what getResult gives, unchanged.
 */
package com.dormevo.wnopos.database;

public interface ResultProvider<T> {
  T getResult();
}
