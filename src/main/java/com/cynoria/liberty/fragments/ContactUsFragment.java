/*
 * Shows the contact screen. Tapping the email text opens a mail chooser addressed to the support
 * address, tapping the phone text opens the dialer with the number filled in, and the back key
 * returns to the dashboard fragment. It sets up the same loading-popup runnable and Handler as
 * ChangePassword but posts it only with running false, so here the popup is only ever dismissed.
 */
package com.cynoria.liberty.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoria.liberty.APIClient;
import com.cynoria.liberty.APIInterface;
import com.cynoria.liberty.DrawerActivityExpandable;
import com.cynoria.liberty.R;
import com.cynoria.liberty.webservice.clsGeneral;

public class ContactUsFragment extends Fragment {

    // show loading dialog
    private clsGeneral objGeneral = null;
    private Handler handler = new Handler();
    private Runnable runnable;
    private Boolean running = false;
    private Fragment mFragment = null;
    Button loginSub;
    APIInterface apiInterface;
    Context mContext = DrawerActivityExpandable.drawerActivityExpandable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_contact_us, container, false);

        apiInterface = APIClient.getClient().create(APIInterface.class);


        TextView textViewEmail = (TextView) view.findViewById(R.id.tv_email_id);
        TextView textViewMobileNumber = (TextView) view.findViewById(R.id.mobileNumberTv);

        textViewEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle email messages.
                i.setType("message/rfc822");
                // EXTRA_EMAIL takes a String array of recipients, even for a single address.
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@shop.example"});
                try {
                    // createChooser shows the app picker every time; the catch shows a toast when
                    // no app can send mail.
                    startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        textViewMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; it needs no call
                // permission and does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:+15550100100"));
                getActivity().startActivity(intent);
            }
        });

        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(getActivity(), (ViewGroup) view.findViewById(R.id.layout_root));

        runnable = new Runnable() {
            public void run() {
                // running is read when the runnable executes, and the hide branch checks it again
                // on the UI thread.
                if (running) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            objGeneral.ShowLoadPopup();
                        }
                    });
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (!running)
                                objGeneral.DismisLoadPopup();
                        }
                    });
                }
            }
        };

        // This is the only post in this fragment, and with running false it just hides the popup.
        running = false;
        handler.post(runnable);

        // The root view must be focusable and focused for the back-key listener to fire.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on ACTION_UP only, and returning true consumes the key so the activity's
                // own back handling does not run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    mFragment = new DashboardHomeAfterLoginFragment();
                    if (mFragment != null) {
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fllContent, mFragment).commit();
                        getActivity().setTitle("Liberty");

                    }
                    return true;
                }
                return false;
            }
        });
        return view;
    }

}
