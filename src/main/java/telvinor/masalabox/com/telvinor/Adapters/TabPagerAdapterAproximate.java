/*
 * Keeps TabsPagerAdapter's titles and count but swaps each page for its approximate-count
 * fragment.
 */
package telvinor.masalabox.com.telvinor.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import telvinor.masalabox.com.telvinor.Fragments.ApproximateCorporate;
import telvinor.masalabox.com.telvinor.Fragments.ApproximateParty;
import telvinor.masalabox.com.telvinor.Fragments.ApproximateTiffin;

import java.util.List;

/**
 * The approximate-count tabs, titled and reloaded as TabsPagerAdapter's are.
 */
public class TabPagerAdapterAproximate extends TabsPagerAdapter {

    public TabPagerAdapterAproximate(FragmentManager fm, List<String> titles, String date) {
        super(fm, titles, date);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the tiffin page and 1 the party page. Every other position gives the
        // corporate page, which with three titles means only 2. A new fragment is built on each
        // call.
        switch (position) {
            case 0:
                return new ApproximateTiffin();
            case 1:
                return new ApproximateParty();
            default:
                return new ApproximateCorporate();
        }
    }
}
