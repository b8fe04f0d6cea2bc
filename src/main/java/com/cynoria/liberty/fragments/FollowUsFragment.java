/*
 * Shows a "Follow us" screen whose LinkedIn and Facebook icons open a link in an external viewer,
 * picked by the logged-in user's type from one of two shared social lists on MyApplication.
 * onCreateView wires both click handlers, dismisses the loading popup through a posted runnable,
 * and takes over the Back key so that it returns to the dashboard fragment. The drawer activity
 * can replace the header text at any time through customCallBack.
 */
package com.cynoria.liberty.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoria.liberty.APIClient;
import com.cynoria.liberty.APIInterface;
import com.cynoria.liberty.DrawerActivityExpandable;
import com.cynoria.liberty.MyApplication;
import com.cynoria.liberty.R;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;

/**
 * Implements the drawer activity's callback so that activity can push a message into this screen's
 * header label.
 */
public class FollowUsFragment extends Fragment implements com.cynoria.liberty.DrawerActivityExpandable.CustomCallBack {

    APIInterface apiInterface;
    TextView tv_follow_us;

    private clsGeneral objGeneral = null;
    private Runnable runnable;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs this
     * fragment, and runnable is posted there.
     */
    private Handler handler = new Handler();
    /**
     * Decides whether the posted runnable shows or dismisses the loading popup.
     */
    private Boolean running = false;
    private Fragment mFragment = null;

    /**
     * Read once, when the instance is created, from the activity's static field, so it holds
     * whatever that field referenced at that moment.
     */
    Context mContext = DrawerActivityExpandable.drawerActivityExpandable;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_us, container, false);
        apiInterface = APIClient.getClient().create(APIInterface.class);

        tv_follow_us = (TextView) view.findViewById(R.id.tv_follow_us);

        ImageView iv_link_in = (ImageView) view.findViewById(R.id.iv_link_in);
        ImageView iv_fb = (ImageView) view.findViewById(R.id.iv_fb);

        iv_link_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String linkedIn_URL = null;

                // Only the exact strings "Warrrior" and "Liberty" select a list; any other type
                // leaves linkedIn_URL null, so the click only logs.
                if (LoginPreferences.getActiveInstance(getActivity()).getType().equals("Warrrior")) {
                    if (MyApplication.WarriorSocialList != null) {
                        // The loop has no break, so the last matching entry wins; with two entries
                        // named "LinkedIn", the second entry's link is opened.
                        for (int i = 0; i < MyApplication.WarriorSocialList.size(); i++) {
                            if (MyApplication.WarriorSocialList.get(i).getName().equals("LinkedIn")) {
                                linkedIn_URL = MyApplication.WarriorSocialList.get(i).getLink();
                            }
                        }
                    }
                } else if (LoginPreferences.getActiveInstance(getActivity()).getType().equals("Liberty")) {
                    if (MyApplication.LifestyleSocialList != null) {
                        for (int i = 0; i < MyApplication.LifestyleSocialList.size(); i++) {
                            if (MyApplication.LifestyleSocialList.get(i).getName().equals("LinkedIn")) {
                                linkedIn_URL = MyApplication.LifestyleSocialList.get(i).getLink();
                            }
                        }
                    }
                }

                // ACTION_VIEW with the parsed Uri lets the system choose which app handles the
                // link.
                if (linkedIn_URL != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkedIn_URL));
                    getActivity().startActivity(intent);
                } else {
                    // This branch is reached only when no link was found, so the logged value is
                    // always null.
                    Log.e("devlog", "Warrrior_URL -->" + linkedIn_URL);
                }

            }
        });

        iv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String fb_URL = null;
                // Same lookup as the LinkedIn handler, matching entries named "Facebook"; again
                // the last match wins.
                if (LoginPreferences.getActiveInstance(getActivity()).getType().equals("Warrrior")) {
                    if (MyApplication.WarriorSocialList != null) {
                        for (int i = 0; i < MyApplication.WarriorSocialList.size(); i++) {
                            if (MyApplication.WarriorSocialList.get(i).getName().equals("Facebook")) {
                                fb_URL = MyApplication.WarriorSocialList.get(i).getLink();
                            }
                        }
                    }
                } else if (LoginPreferences.getActiveInstance(getActivity()).getType().equals("Liberty")) {
                    if (MyApplication.LifestyleSocialList != null) {
                        for (int i = 0; i < MyApplication.LifestyleSocialList.size(); i++) {
                            if (MyApplication.LifestyleSocialList.get(i).getName().equals("Facebook")) {
                                fb_URL = MyApplication.LifestyleSocialList.get(i).getLink();
                            }
                        }
                    }
                }

                if (fb_URL != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fb_URL));
                    getActivity().startActivity(intent);
                } else {
                    Log.e("devlog", "Warrrior_URL -->" + fb_URL);
                }
            }
        });

        tv_follow_us.setText("Follow us ");

        objGeneral = new clsGeneral();
        // The popup must be set up against layout_root before runnable calls ShowLoadPopup or
        // DismisLoadPopup on objGeneral.
        objGeneral.InitLoadPopup(getActivity(), (ViewGroup) view.findViewById(R.id.layout_root));

        runnable = new Runnable() {
            public void run() {
                if (running) {
                    // Both branches hop to the UI thread through getActivity(), so the fragment
                    // must still be attached when the posted runnable runs.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            objGeneral.ShowLoadPopup();
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // running is checked again when the inner runnable executes, so a
                            // change made between posting and execution stops the dismiss.
                            if (running == false) {
                                objGeneral.DismisLoadPopup();
                            }
                        }
                    });
                }
            }
        };
        // running is false when the runnable is posted, so the run takes the dismiss branch and
        // clears any popup that is still showing.
        running = false;
        handler.post(runnable);

        // The root view must be focusable in touch mode and hold focus, otherwise it never
        // receives the Back key events handled below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Back is acted on; its key-down and every other key return
                // false, so those events pass on to the normal handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    mFragment = new DashboardHomeAfterLoginFragment();
                    if (mFragment != null) {
                        // Swaps the dashboard into the fllContent container and resets the
                        // activity title.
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

    @Override
    public void customCallBack(String msg) {
        // Concatenating with "" means a null message is shown as the text "null".
        tv_follow_us.setText("" + msg);
    }
}
