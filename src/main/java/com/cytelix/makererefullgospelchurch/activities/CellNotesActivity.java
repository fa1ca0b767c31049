/*
 * Builds a tabbed screen from a ViewPager whose adapter creates a fresh fragment for each
 * position, and a TabLayout that takes its labels from the adapter's page titles. TITLES sets both
 * the page count and the labels, so its length and the switch in getItem must stay in step.
 */
package com.cytelix.makererefullgospelchurch.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cytelix.makererefullgospelchurch.R;
import com.cytelix.makererefullgospelchurch.cellFragments.AboutCellFragment;
import com.cytelix.makererefullgospelchurch.cellFragments.CellNotesFragment;
import com.cytelix.makererefullgospelchurch.cellFragments.FindCellFragment;
import com.cytelix.makererefullgospelchurch.cellFragments.StartCellFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The cells section: one tab for each of the four cell fragments.
 */
public class CellNotesActivity extends AppCompatActivity {
    /**
     * The index order matches the getItem switch: 0 About, 1 Find, 2 Start, 3 Notes.
     */
    static final String[] TITLES = {"About cell", "Find cell", "Start cell", "Cell notes"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cell_notes);

        ViewPager viewPager = findViewById(R.id.cell_view_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state, while its neighbours stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new AboutCellFragment();
                    case 1:
                        return new FindCellFragment();
                    case 2:
                        return new StartCellFragment();
                    // Any position from 3 upward lands here, so adding a fifth title without a new
                    // case would show a second notes fragment.
                    default:
                        return new CellNotesFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.cell_tabs);
        // Reads the adapter's count and page titles to create one tab per page, and keeps tab
        // selection and paging in sync.
        tabLayout.setupWithViewPager(viewPager);
    }
}
