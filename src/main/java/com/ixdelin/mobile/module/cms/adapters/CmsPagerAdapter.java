/*
 * Supplies one CmsFragment per content type for a tabbed pager, with the type names as tab titles.
 * FragmentStatePagerAdapter creates fragments on demand through getItem and keeps only their saved
 * state for pages that are off screen.
 */
package com.ixdelin.mobile.module.cms.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.ixdelin.mobile.module.cms.fragments.CmsFragment;
import com.ixdelin.mobile.module.cms.models.CmsSecondary;
import com.ixdelin.mobile.module.cms.models.CmsType;

import java.util.ArrayList;
import java.util.List;

public class CmsPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<CmsType> types;

    public CmsPagerAdapter(FragmentManager fm, ArrayList<CmsType> types) {
        super(fm);
        this.types = types;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Fragment getItem(int position) {
        CmsType type = types.get(position);
        List<CmsSecondary> secondaries = type.getSecondary();
        // Secondary categories reach the fragment as a JSON string. When there are none, null is
        // passed instead of an empty JSON array.
        String secondaryNames = null;
        if (secondaries != null && !secondaries.isEmpty()){
            secondaryNames = new Gson().toJson(secondaries);
        }
        return CmsFragment.newInstance(type.getId(), false, secondaryNames);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types.get(position).getName();
    }
}
