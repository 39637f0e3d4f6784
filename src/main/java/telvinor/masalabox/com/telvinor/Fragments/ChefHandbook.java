/*
 * Shows a static handbook screen by inflating one fixed layout. The fragment keeps no state and
 * loads no data.
 */
package telvinor.masalabox.com.telvinor.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import telvinor.masalabox.com.telvinor.R;

public class ChefHandbook extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_chef_handbook,container,false);
    }
}
