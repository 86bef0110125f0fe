/*
 * Data-access contract for saved media records: single and batch writes, plus observable reads of
 * all records or of one record by uid.
 */
package com.nordemex.saurj.starsave.model;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface InstaDAO {
    void insertAll(InstaEntity... entities);

    void insert(InstaEntity entity);

    void delete(InstaEntity entity);

    void updateAll(InstaEntity... entities);

    void update(InstaEntity entity);

    LiveData<List<InstaEntity>> getAll();

    LiveData<InstaEntity> findById(String uid);
}
