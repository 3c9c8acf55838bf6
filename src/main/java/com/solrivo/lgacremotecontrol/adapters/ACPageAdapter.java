/*
 * Builds one PowerFragment page per PowerModel, passing the model's five string fields as fragment
 * arguments under the keys PowerFragment reads in onCreate. The page count and each page title
 * (the model's fragment field) come from the same list.
 */
package com.solrivo.lgacremotecontrol.adapters;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solrivo.lgacremotecontrol.fragments.PowerFragment;
import com.solrivo.lgacremotecontrol.models.PowerModel;

import java.util.ArrayList;

public class ACPageAdapter extends FragmentPagerAdapter {
    private ArrayList<PowerModel> powers;

    public ACPageAdapter(FragmentManager fm, ArrayList<PowerModel> powers) {
        super(fm);
        this.powers = powers;
    }

    @Override
    public Fragment getItem(int position) {
        // Values go in an arguments Bundle rather than constructor parameters, so they are
        // restored if the system recreates the fragment.
        Bundle args = new Bundle();
        args.putString(PowerFragment.BRAND, powers.get(position).brand);
        args.putString(PowerFragment.FRAGMENT, powers.get(position).fragment);
        args.putString(PowerFragment.FREQUENCY, powers.get(position).frequency);
        args.putString(PowerFragment.MAIN_FRAME, powers.get(position).main_frame);
        args.putString(PowerFragment.BUTTON_FRAGMENT, powers.get(position).button_fragment);

        PowerFragment powerFragment = new PowerFragment();
        powerFragment.setArguments(args);
        return powerFragment;
    }

    @Override
    public int getCount() {
        return powers.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return powers.get(position).fragment;
    }
}
