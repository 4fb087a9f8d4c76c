/*
 * Shows a list of files through ExpandFileAdapter, with this fragment registered as the list's
 * item click listener. It supplies no presenter, view or view model to its base class, because
 * each factory returns null.
 */
package com.valvirex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.BaseServiceFragment;
import com.valvirex.android.adapter.ExpandFileAdapter;
import com.jalrovik.app.base.BasePresenter;
import com.jalrovik.app.base.BaseView;
import com.jalrovik.app.base.BaseViewModel;

public class ExpandFilesFragment extends BaseServiceFragment implements AdapterView.OnItemClickListener {
    private ListView listView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only for layout parameters; false leaves attaching the view to
        // the fragment manager.
        View view = inflater.inflate(R.layout.fragment_expand_files,container,false);
        listView = view.findViewById(R.id.lv_expand_files);
        // The adapter is built from the context the fragment is attached to.
        listView.setAdapter(new ExpandFileAdapter(getContext()));
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BaseViewModel createViewModel() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
