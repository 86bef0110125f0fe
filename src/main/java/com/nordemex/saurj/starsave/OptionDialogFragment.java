package com.nordemex.saurj.starsave;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.nordemex.saurj.starsave.model.AppDatabase;
import com.nordemex.saurj.starsave.model.InstaEntity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Options for one saved entry. Its one option, Delete, removes the entry, and the list follows the
 * database.
 */
public class OptionDialogFragment extends DialogFragment {
    private static final String KEY_UID = "uid";

    public static OptionDialogFragment newInstance(InstaEntity item) {
        // The DAO deletes by uid alone, so the uid is all the dialog keeps.
        Bundle args = new Bundle();
        args.putString(KEY_UID, item.uid);
        OptionDialogFragment fragment = new OptionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        InstaEntity entity = new InstaEntity();
        entity.uid = requireArguments().getString(KEY_UID);
        AppDatabase database = AppDatabase.getInstance(requireContext());
        return new AlertDialog.Builder(requireContext())
                .setItems(new String[]{"Delete"}, (dialog, which) -> Observable.just(database)
                        .subscribeOn(Schedulers.io())
                        .subscribe(db -> db.instaDao().delete(entity)))
                .create();
    }
}
