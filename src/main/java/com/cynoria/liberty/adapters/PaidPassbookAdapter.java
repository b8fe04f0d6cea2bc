/*
 * Renders passbook entries as rows with a letter avatar, a name, a date and a signed points value.
 * onBindViewHolder picks the name field from the stored login type: type "3" uses getName and any
 * other type uses getNameTo, and that name supplies the avatar letter, tv_name and tv_email_id.
 * The avatar circle gets a random colour on each bind, and the points sign comes from the item's
 * status.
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

/**
 * This adapter shows paid passbook entries
 **/
public class PaidPassbookAdapter extends RecyclerView.Adapter<PaidPassbookAdapter.CustomViewHolder> {

    public ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
    public HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
    String userId, likeStatus;
    String dataId;
    char firstLetter;
    int color;
    private Context mContext;
    /**
     * Kept by reference from the constructor; the caller's changes appear once it notifies the
     * adapter.
     */
    private List<AllPassbookPojo.AllPassbookPojoInner> items;

    public PaidPassbookAdapter(Context context, List<AllPassbookPojo.AllPassbookPojoInner> feedItemList) {

        Log.e("Appdev", "PaidPassbookAdapter called ....");
        this.items = feedItemList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.all_passbook_report_list_item, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int i) {
        AllPassbookPojo.AllPassbookPojoInner feedItem = items.get(i);

        // getLoginType is compared with the exact string "3"; a null login type would throw here,
        // so it must be stored before this list is bound.
        if (LoginPreferences.getActiveInstance(mContext).getLoginType().equals("3")) {

            Log.e("appdev", "3 login type is distributor -->" + items.get(i).getName());
            Log.e("appdev", "1111111 1 -->" + items.get(i).getName());
            Log.e("appdev", "1111111 2-->" + items.get(i).getNameTo());
            Log.e("appdev", "1111111 3-->" + items.get(i).getProductName());

            // Any exception while taking the letter is logged and swallowed, leaving the letter
            // view as it was, so the rest of the row still binds.
            try {

                // A null or empty name clears the letter view.
                if (items.get(i).getName() != null && !items.get(i).getName().isEmpty()) {
                    firstLetter = items.get(i).getName().charAt(0);
                    customViewHolder.tv_customer_firstLetter.setText("" + firstLetter);
                } else {
                    customViewHolder.tv_customer_firstLetter.setText("");
                }
                Log.e("appdev", "1111111 -->" + firstLetter);

            } catch (Exception ex) {
                Log.e("appdev", "Exception paid adapter-->" + ex.getMessage());
            }

            // tv_name and tv_date are set outside the try, so they are still filled when taking
            // the letter fails.
            customViewHolder.tv_name.setText(items.get(i).getName());
            customViewHolder.tv_date.setText(items.get(i).getDate());

            customViewHolder.tv_email_id.setVisibility(View.GONE);

            if (items.get(i).getName() != null && items.get(i).getName().equals("")) {

                customViewHolder.tv_email_id.setVisibility(View.GONE);
            } else {

                customViewHolder.tv_email_id.setText(items.get(i).getName());
            }
        } else {

            // The same steps as the branch above, with getNameTo in place of getName.
            try {

                // A null or empty NameTo clears the letter view.
                if (items.get(i).getNameTo() != null && !items.get(i).getNameTo().isEmpty()) {
                    firstLetter = items.get(i).getNameTo().charAt(0);
                    customViewHolder.tv_customer_firstLetter.setText("" + firstLetter);
                } else {
                    customViewHolder.tv_customer_firstLetter.setText("");
                }
                Log.e("appdev", "1111111 -->" + firstLetter);

            } catch (Exception ec) {
                Log.e("appdev", "Exception in paid adapter -->" + ec.getMessage());
            }
            customViewHolder.tv_name.setText(items.get(i).getNameTo());
            customViewHolder.tv_date.setText(items.get(i).getDate());

            customViewHolder.tv_email_id.setVisibility(View.GONE);

            if (items.get(i).getNameTo() != null && items.get(i).getNameTo().equals("")) {

                customViewHolder.tv_email_id.setVisibility(View.GONE);
            } else {

                customViewHolder.tv_email_id.setText(items.get(i).getNameTo());
            }
        }

        // The circle drawable is set again on every bind before tinting, so each row starts from
        // the same base shape.
        customViewHolder.icon_profile_name.setImageResource(R.drawable.bg_circle);

        // A new Random on each bind picks every channel from 0 to 255 at full alpha, for example
        // (255, 12, 200, 90); the colour is not tied to the item, so the same row changes colour
        // each time it is bound again.
        Random rnd = new Random();
        color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        customViewHolder.icon_profile_name.setColorFilter(color);

        customViewHolder.imgProfile.setImageResource(R.mipmap.star_2_60x60);


        // Status "2" shows the points with a plus, for example "+ 50"; any other status, null
        // included, shows "- 50". The points value is joined as given, with no formatting.
        if (items.get(i).getStatus() != null && items.get(i).getStatus().equals("2")) {

            customViewHolder.tv_rewards_point.setText("+ " + items.get(i).getPoints());
        } else {

            customViewHolder.tv_rewards_point.setText("- " + items.get(i).getPoints());
        }

        customViewHolder.rel_main_frame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != items ? items.size() : 0);
    }

    @Override
    public long getItemId(int position) {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same index.
        return position;
    }

    /**
     * Represents the individual list item
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        protected RelativeLayout rel_main_frame;
        protected LinearLayout lly_main;
        protected TextView tv_customer_firstLetter, tv_name, tv_rewards_point, tv_date, tv_uid, tv_email_id;
        public ImageView icon_profile_name, imgProfile;

        /**
         * imgProfile is read from the icon_profile id, separate from icon_profile_name, and every
         * bind sets it to the same star image.
         */
        public CustomViewHolder(View itemView) {
            super(itemView);

            rel_main_frame = (RelativeLayout) itemView.findViewById(R.id.rel_main_frame);

            lly_main = (LinearLayout) itemView.findViewById(R.id.lly_main);

            tv_customer_firstLetter = (TextView) itemView.findViewById(R.id.tv_customer_firstLetter);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_rewards_point = (TextView) itemView.findViewById(R.id.tv_rewards_point);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);

            tv_uid = (TextView) itemView.findViewById(R.id.tv_uid);
            tv_email_id = (TextView) itemView.findViewById(R.id.tv_email_id);

            icon_profile_name = (ImageView) itemView.findViewById(R.id.icon_profile_name);
            imgProfile = (ImageView) itemView.findViewById(R.id.icon_profile);

        }
    }
}
