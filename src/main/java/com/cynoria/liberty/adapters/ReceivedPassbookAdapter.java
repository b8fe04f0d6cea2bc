/*
 * Renders passbook entries as RecyclerView rows showing a date, a display name with its first
 * letter in a tinted circle, a star icon, and a signed points amount. The name shown depends on
 * the entry and on the login type read from LoginPreferences. An empty recipient name shows the
 * product name; otherwise login type "3" shows the entry's own name, and any other type shows the
 * recipient name.
 */
package com.cynoria.liberty.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoria.liberty.R;
import com.cynoria.liberty.pojos.AllPassbookPojo;
import com.cynoria.liberty.utilities.LoginPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ReceivedPassbookAdapter extends RecyclerView.Adapter<ReceivedPassbookAdapter.CustomViewHolder> {

    /**
     * Entries to display. A null list gives zero rows, but binding indexes it directly.
     */
    private List<AllPassbookPojo.AllPassbookPojoInner> items;
    private Context mContext;
    public ArrayList<Integer> integerArrayList = new ArrayList<>();
    String likeStatus;
    String userId;
    String dataId;
    /**
     * Scratch value shared by every bind. It holds the first character of whichever name the
     * current row shows.
     */
    char firstLetter;
    int color;

    public HashMap<Integer, String> hashMap = new HashMap<>();

    public ReceivedPassbookAdapter(Context context, List<AllPassbookPojo.AllPassbookPojoInner> feedItemList) {
        this.items = feedItemList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses all_passbook_report_list_item. The email line in it is hidden on each
        // bind.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_passbook_report_list_item, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int i) {
        final AllPassbookPojo.AllPassbookPojoInner feedItem = items.get(i);

        customViewHolder.tv_date.setText(items.get(i).getDate());
        customViewHolder.tv_email_id.setVisibility(View.GONE);
        // The product name is chosen only when getNameTo is non-null and empty. A null getNameTo
        // skips this branch and goes on to the login-type check.
        if (items.get(i).getNameTo() != null && items.get(i).getNameTo().equals("")) {
            customViewHolder.tv_name.setText(items.get(i).getProductName());
            try {
                // An empty or null name makes charAt throw. The catch logs the error and leaves
                // the letter view holding whatever text it had from an earlier bind.
                firstLetter = items.get(i).getProductName().charAt(0);
                if (items.get(i).getProductName() != null) {
                    customViewHolder.tv_customer_firstLetter.setText("" + firstLetter);

                }
                Log.e("AppLog", "1111111 -->" + firstLetter);
                Log.e("AppLog", "1111111 2 if -->" +items.get(i).getProductName());
            } catch (Exception e) {
                Log.e("AppLog", "Exception -->" + e.getMessage());
            }
        }else if (LoginPreferences.getActiveInstance(mContext).getLoginType().equals("3")) {
            customViewHolder.tv_name.setText(items.get(i).getName());
            try {
                firstLetter = items.get(i).getName().charAt(0);
                if (items.get(i).getName() != null) {
                    customViewHolder.tv_customer_firstLetter.setText("" + firstLetter);

                }
            } catch (Exception e) {
                Log.e("AppLog", "Exception -->" + e.getMessage());
            }
        } else {
            // Any other login type shows the recipient name. If getNameTo is null here, the name
            // view is set to null and the letter lookup throws into the catch below.
            customViewHolder.tv_name.setText(items.get(i).getNameTo());
            try {
                firstLetter = items.get(i).getNameTo().charAt(0);
                if (items.get(i).getNameTo() != null) {
                    customViewHolder.tv_customer_firstLetter.setText("" + firstLetter);

                }
            } catch (Exception e) {
                Log.e("AppLog", "Exception -->" + e.getMessage());
            }
        }

        customViewHolder.icon_profile_name.setImageResource(R.drawable.bg_circle);
        // Initialize a new Random instance
        Random rnd = new Random();
        // Generate a random color
        color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        // A fresh random opaque colour is drawn on every bind. A row's circle therefore changes
        // colour each time the row is rebound or scrolled back into view.
        customViewHolder.icon_profile_name.setColorFilter(color);

        // The star icon is the same for every row and does not depend on the entry.
        customViewHolder.imgProfile.setImageResource(R.mipmap.star_2_60x60);

        // Status "2" marks points as added and shows a plus sign. Any other status, including
        // null, shows a minus sign; for example, 50 points with status "1" reads "- 50".
        if (items.get(i).getStatus() != null && items.get(i).getStatus().equals("2")) {
            customViewHolder.tv_rewards_point.setText("+ " + items.get(i).getPoints());
        } else {
            customViewHolder.tv_rewards_point.setText("- " + items.get(i).getPoints());
        }

        customViewHolder.rel_main_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return (null != items ? items.size() : 0);
    }

    public long getItemId(int position) {

        // Every position returns the list size, so all rows share one id. RecyclerView only uses
        // these ids when stable ids are enabled.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected RelativeLayout rel_main_frame;
        protected LinearLayout lly_main;
        protected TextView tv_customer_firstLetter;
        protected TextView tv_name;
        protected TextView tv_rewards_point;
        protected TextView tv_date;
        protected TextView tv_uid;
        protected TextView tv_email_id;
        public ImageView icon_profile_name;
        public ImageView imgProfile;

        public CustomViewHolder(View view) {
            super(view);
            this.rel_main_frame = (RelativeLayout) view.findViewById(R.id.rel_main_frame);
            this.lly_main = (LinearLayout) view.findViewById(R.id.lly_main);
            this.tv_customer_firstLetter = (TextView) view.findViewById(R.id.tv_customer_firstLetter);
            this.tv_name = (TextView) view.findViewById(R.id.tv_name);
            this.tv_rewards_point = (TextView) view.findViewById(R.id.tv_rewards_point);
            this.tv_date = (TextView) view.findViewById(R.id.tv_date);
            this.tv_uid = (TextView) view.findViewById(R.id.tv_uid);
            this.tv_email_id = (TextView) view.findViewById(R.id.tv_email_id);
            this.icon_profile_name = (ImageView) view.findViewById(R.id.icon_profile_name);
            // The field imgProfile is bound to the view with id icon_profile.
            this.imgProfile = (ImageView) view.findViewById(R.id.icon_profile);

        }
    }
}
