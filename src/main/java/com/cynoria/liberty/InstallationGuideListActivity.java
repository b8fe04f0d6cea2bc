/*
 * Lists installation manual links from the static FullScannerFragment.Manual list, with one row
 * per entry labelled Manual 1, Manual 2 and so on. Tapping a row's button checks connectivity
 * first. It then opens the link with an ACTION_VIEW intent, or shows a toast when the link is null
 * or empty. If the static list is null when the screen is created, no layout manager or adapter is
 * attached and the list stays blank.
 */
package com.cynoria.liberty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoria.liberty.zxing.FullScannerFragment;

import java.util.Collections;
import java.util.List;

public class InstallationGuideListActivity extends Activity {

    RecyclerView recycler_view_pdf;
    InstallationGuideAdapter installationGuideAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installation_guide_list);

        recycler_view_pdf = (RecyclerView) findViewById(R.id.recycler_view_pdf);

        Log.e("acme", "FullScannerFragment.Manual-->" + FullScannerFragment.Manual);
        // The list is read once here, and the adapter holds this same list reference.
        if (FullScannerFragment.Manual != null) {
            installationGuideAdapter = new InstallationGuideAdapter(FullScannerFragment.Manual, InstallationGuideListActivity.this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InstallationGuideListActivity.this, LinearLayoutManager.VERTICAL, false);

            recycler_view_pdf.setLayoutManager(linearLayoutManager);

            recycler_view_pdf.setAdapter(installationGuideAdapter);
        }
    }

    /**
     * A non-static inner class, so the startActivity call in its click handler goes through the
     * enclosing activity.
     */
    public class InstallationGuideAdapter extends RecyclerView.Adapter<InstallationGuideAdapter.MyViewHolder> {

        /**
         * The constructor replaces this empty default, and getItemCount reads the size of whatever
         * list was passed.
         */
        List<String> manualLinks = Collections.emptyList();
        Context context;

        public InstallationGuideAdapter(List<String> manualLinks, Context context) {
            this.manualLinks = manualLinks;
            this.context = context;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout lly_guide;
            ImageButton btn_submit;
            TextView tv_pdf_name;

            public MyViewHolder(View view) {
                super(view);
                lly_guide = (LinearLayout) view.findViewById(R.id.lly_guide);
                btn_submit = (ImageButton) view.findViewById(R.id.btn_submit);
                tv_pdf_name = (TextView) view.findViewById(R.id.tv_pdf_name);
            }
        }

        @Override
        public InstallationGuideAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.installation_guide_list_item, parent, false);
            return new InstallationGuideAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(InstallationGuideAdapter.MyViewHolder holder, final int position) {

            // A null entry is labelled and handled too, so a recycled row keeps nothing of another
            // entry; tapping it shows that the manual is not available.
            if (manualLinks != null) {
                // Labels are positional, so position 0 shows Manual 1; the link text itself is
                // never displayed.
                holder.tv_pdf_name.setText("Manual " + (position + 1));
            }

            if (manualLinks != null) {

                // Each bind sets a fresh listener, which replaces the one a recycled holder
                // carried and captures this bind's position.
                holder.btn_submit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (CommonMethod.isOnline(context)) {
                            Log.e("acme", "ManualPDF  -> " + manualLinks.get(position));

                            // Because && binds tighter than ||, this reads as empty string or
                            // null, and both cases show the toast instead of launching.
                            if (manualLinks.get(position) != null && manualLinks.get(position).equals("") || manualLinks.get(position) == null) {
                                Toast.makeText(context, "Pdf Not Available", Toast.LENGTH_SHORT).show();
                            } else {
                                // Any non-empty string is parsed as a URI and handed to whichever
                                // app handles ACTION_VIEW for it.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(manualLinks.get(position)));
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(context, "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The row count equals the list size, with null and empty entries included.
            return manualLinks.size();
        }
    }
}
