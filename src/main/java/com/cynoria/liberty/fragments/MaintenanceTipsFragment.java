/*
 * Shows a maintenance-tips image loaded by Glide from a URL stored in LoginPreferences, choosing
 * the warrior or lifestyle URL by the user's type. onCreateView also dismisses the loading popup
 * through a posted runnable, and it makes Back return to the dashboard fragment.
 */
package com.cynoria.liberty.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cynoria.liberty.APIClient;
import com.cynoria.liberty.APIInterface;
import com.cynoria.liberty.DrawerActivityExpandable;
import com.cynoria.liberty.R;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;

public class MaintenanceTipsFragment extends Fragment {

    APIInterface apiInterface;
    Button loginSub;
    ImageView iv_maintenance_tips;
    /**
     * Stays null when the user type is neither "Warrrior" nor "Liberty".
     */
    String url;

    private clsGeneral objGeneral = null;
    private Runnable runnable;
    private Handler handler = new Handler();
    private Boolean running = false;
    private Fragment mFragment = null;

    /**
     * Captured from the drawer activity's static field when the fragment is created, and used as
     * Glide's context.
     */
    Context mContext = DrawerActivityExpandable.drawerActivityExpandable;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mainenance_tips, container, false);
        apiInterface = APIClient.getClient().create(APIInterface.class);

        iv_maintenance_tips  = (ImageView) view.findViewById(R.id.iv_maintenance_tips);


        // The type string must match exactly; each branch reads a different stored URL from the
        // same preferences instance.
        if (LoginPreferences.getActiveInstance(getActivity()).getType().equals("Warrrior")){
            url = LoginPreferences.getActiveInstance(getActivity()).getMaintenanceTipsWarrior();
        }else if (LoginPreferences.getActiveInstance(getActivity()).getType().equals("Liberty")){
            url = LoginPreferences.getActiveInstance(getActivity()).getMaintenanceTipsLifestyle();
        }

        Log.e("devlog","MaintenanceURL ---> "+url);

        // Glide loads the image asynchronously into the ImageView, so the view may appear before
        // the image does.
        Glide.with(mContext).load(url).into(iv_maintenance_tips);

        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(getActivity(), (ViewGroup) view.findViewById(R.id.layout_root));

        runnable = new Runnable() {
            public void run() {
                if (running) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            objGeneral.ShowLoadPopup();
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (running == false) {
                                objGeneral.DismisLoadPopup();
                            }
                        }
                    });
                }
            }
        };
        // Posted with running false, so the runnable dismisses the loading popup on the UI thread
        // through getActivity().
        running = false;
        handler.post(runnable);

        // Focus on the root view is what routes the Back key events to the listener below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On release of Back, replaces fllContent with the dashboard, sets the title to
                // "Liberty" and consumes the event; all other key events return false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    mFragment = new DashboardHomeAfterLoginFragment();
                    if (mFragment != null) {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fllContent, mFragment).commit();
                        getActivity().setTitle("Liberty");
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        return view;
    }

}
