package com.nordemex.saurj.starsave.model;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Access to saved entries. The LiveData reads re-run whenever the instaentity table changes.
 */
public interface InstaDAO {
    void insertAll(InstaEntity... users);

    void insert(InstaEntity user);

    void delete(InstaEntity user);

    void updateUsers(InstaEntity... users);

    void update(InstaEntity user);

    LiveData<List<InstaEntity>> getAll();

    LiveData<InstaEntity> findById(String uid);
}
