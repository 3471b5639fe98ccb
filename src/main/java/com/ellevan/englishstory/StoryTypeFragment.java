/*
 * Hosts a tabbed pager with four story lists, each an EnglishStoryFragment created with category
 * number 1 to 4, and a search icon that opens SearchEnglishStoryActivity. bindView only looks up
 * the views, and onLazyLoad builds the pages, attaches the pager adapter, names the tabs and wires
 * the search click.
 */
package com.ellevan.englishstory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class StoryTypeFragment extends BaseFragment {

    TabLayout mTabLayout;
    ViewPager viewPager;
    View iv_search;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles are matched by index to the pages made in onLazyLoad, so index 0 is the page
     * created with 1.
     */
    private String[] tabArr = new String[]{"寓言故事", "成语", "小故事", "神话传说"};
    @Override
    protected void bindView(View view) {
        mTabLayout =  view.findViewById(R.id.tab_layout);
        viewPager =  view.findViewById(R.id.viewPager);
        iv_search = view.findViewById(R.id.iv_search);
    }


    @Override
    public void initParmers(Bundle parms) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_story_type;
    }


    @Override
    protected void onLazyLoad() {

        // The order in which pages are added here sets the tab order.
        fragmentList.add(EnglishStoryFragment.newInstance(1));
        fragmentList.add(EnglishStoryFragment.newInstance(2));
        fragmentList.add(EnglishStoryFragment.newInstance(3));
        fragmentList.add(EnglishStoryFragment.newInstance(4));

        // The child fragment manager is used because the pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

        // setupWithViewPager makes one tab per page. Because the adapter gives no page titles, the
        // titles are set afterwards, and getTabAt(0..3) depends on exactly four pages existing.
        mTabLayout.setupWithViewPager(viewPager);

        mTabLayout.getTabAt(0).setText(tabArr[0]);
        mTabLayout.getTabAt(1).setText(tabArr[1]);
        mTabLayout.getTabAt(2).setText(tabArr[2]);
        mTabLayout.getTabAt(3).setText(tabArr[3]);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), SearchEnglishStoryActivity.class));
            }
        });
    }
}
