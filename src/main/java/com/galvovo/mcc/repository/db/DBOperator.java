/*
 * Declares storage operations on entity objects: save, insert and update with a condition, manual
 * transaction control, and loading every row of a type or only those matching a condition. Because
 * the transaction steps are separate methods, callers pair beginTransaction with endTransaction
 * themselves.
 */
package com.galvovo.mcc.repository.db;

import java.util.List;

public interface DBOperator {

    void save(Object entity);

    void insert(Object entity, String exitCondition);

    void update(Object entity, String exitCondition);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    <T> List<T> findAll(Class<T> type);

    <T> List<T> findAllByWhere(Class<T> type, String exitCondition);
}
