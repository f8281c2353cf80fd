/*
 * Shows the articles of one CMS type in a ListView. newInstance stores the type id and two other
 * values in the fragment arguments. onCreateView builds the adapter over the items list and
 * fetches that type's list through CmsApiManager. Its callbacks refill the list in place and
 * notify the adapter.
 */
package com.ixdelin.mobile.module.cms.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixdelin.mobile.module.cms.R;
import com.ixdelin.mobile.module.cms.adapters.CmsListAdapter;
import com.ixdelin.mobile.module.cms.api.CmsApiManager;
import com.ixdelin.mobile.module.cms.models.Cms;
import com.ixdelin.mobile.module.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * The articles of one CMS type.
 */
public class CmsFragment extends Fragment {

    /**
     * Shared by reference with CmsListAdapter, so updates clear and refill it instead of replacing
     * it.
     */
    private ArrayList<Cms> items = new ArrayList<>();
    private CmsListAdapter adapter;

    /**
     * secondaryJson is the type's secondary categories as JSON, or null.
     */
    public static CmsFragment newInstance(String typeId, boolean flag, String secondaryJson) {
        // Values go through arguments rather than fields, so Android can rebuild the fragment with
        // them after a configuration change or process restore.
        CmsFragment fragment = new CmsFragment();
        Bundle args = new Bundle();
        args.putString("type_id", typeId);
        args.putBoolean("flag", flag);
        args.putString("secondary", secondaryJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a ListView, because the inflated view is cast directly.
        ListView listView = (ListView) inflater.inflate(R.layout.mcms_fragment_cms, container, false);
        adapter = new CmsListAdapter(getContext(), items);
        listView.setAdapter(adapter);
        // The fetch runs each time the view is created, so coming back from the back stack reloads
        // the list.
        CmsApiManager.getInstance().getCmsList(getArguments().getString("type_id"), new CmsApiManager.ApiCallback<ArrayList<Cms>>() {
            @Override
            public void onSuccess(ArrayList<Cms> result) {
                // Clearing before adding makes a reload replace the rows rather than append them.
                items.clear();
                items.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Throwable error) {
                // isAdded guards getContext, which returns null if the fragment was detached
                // before the answer arrived.
                if (isAdded())
                    ToastUtils.show(getContext(), R.string.common_load_failed);
            }
        });
        return listView;
    }
}
