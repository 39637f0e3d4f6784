package telvinor.masalabox.com.telvinor.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import telvinor.masalabox.com.telvinor.Fragments.CorporateFragment;
import telvinor.masalabox.com.telvinor.Fragments.PartyFragment;
import telvinor.masalabox.com.telvinor.Fragments.TiffinFragment;

import java.util.List;

/**
 * The pickup-count tabs: meal plans, party and corporate, titled from the list in that order.
 * The fragments read the date from PICKUP_SELECTEDDATE, which the screen saves before it builds
 * this adapter; a state adapter makes fresh fragments for each new adapter, so a new date reloads
 * every tab.
 */
public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    private final List<String> titles;

    public TabsPagerAdapter(FragmentManager fm, List<String> titles, String date) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TiffinFragment();
            case 1:
                return new PartyFragment();
            default:
                return new CorporateFragment();
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
