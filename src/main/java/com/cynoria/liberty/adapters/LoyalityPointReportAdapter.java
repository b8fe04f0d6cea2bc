/*
 * Renders loyalty-point records as RecyclerView rows. Each row shows the customer's first initial
 * over a circle, the reward points, the date, the email and the product details. The constructor
 * keeps the caller's list and context, and onCreateViewHolder inflates the row layout. The holder
 * caches the row's views, and onBindViewHolder fills them for one position. The fields firstLetter
 * and color are shared by all rows and are overwritten on every bind, so they only ever reflect
 * the row bound most recently.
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
import com.cynoria.liberty.pojos.LoyalityPointsReportPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class LoyalityPointReportAdapter extends RecyclerView.Adapter<LoyalityPointReportAdapter.CustomViewHolder> {
    /**
     * The caller's list, kept by reference; getItemCount allows null, but binding does not.
     */
    private List<LoyalityPointsReportPojo.LoyalityPointsReportPojoInner> items;
    private Context mContext;

    /**
     * Written on each bind before use, so it carries nothing from one row to the next.
     */
    char firstLetter;
    public ArrayList<Integer> integerArrayList = new ArrayList<>();
    public HashMap<Integer, String> hashMap = new HashMap<>();


    public LoyalityPointReportAdapter(Context context, List<LoyalityPointsReportPojo.LoyalityPointsReportPojoInner> feedItemList) {
        this.items = feedItemList;
        this.mContext = context;
    }


    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loyality_points_report_list_item_new, parent, false);
        return new CustomViewHolder(view);
    }

    String dataId;
    int color;
    String likeStatus;
    String userId;

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        final LoyalityPointsReportPojo.LoyalityPointsReportPojoInner feedItem = items.get(i);

        // First letter of the name

        try {
            // When the name is null or empty, charAt throws; the catch logs the message and the
            // initial view keeps whatever text the recycled row had before.
            firstLetter = items.get(i).getName().charAt(0);

            if (items.get(i).getName() != null) {
                customViewHolder.tv_customer_firstLetter.setText("" + firstLetter);
            }
            Log.e("devlog", "1111111 -->" + firstLetter);
        } catch (Exception e) {
            Log.e("devlog", "Exception -->" + e.getMessage());
        }

        // Logs the date of every bound row at error level.
        Log.e("Devlog", "Date is -->" + items.get(i).getVerfiedDate());

        customViewHolder.tv_name.setText(items.get(i).getName());
        customViewHolder.tv_rewards_point.setText(items.get(i).getRewardPoints());
        customViewHolder.tv_date.setText(items.get(i).getVerfiedDate());
        customViewHolder.tv_email_id.setText(items.get(i).getEmailId());
        customViewHolder.tv_sap_code.setText(items.get(i).getSapCode());
        customViewHolder.tv_product_code.setText(items.get(i).getProductCode());
        customViewHolder.tv_product_name.setText(items.get(i).getProductName());
        // Every row gets the same star image, whatever the record contains.
        customViewHolder.imgProfile.setImageResource(R.mipmap.star_2_60x60);

        // The circle drawable is set again on each bind so that the colour filter below always
        // tints the same shape.
        customViewHolder.icon_profile_name.setImageResource(R.drawable.bg_circle);

        // Random opaque color
        Random random = new Random();
        // Alpha is fixed at 255 and each channel is drawn from 0 to 255; for example draws of 12,
        // 200 and 45 give the opaque colour 0xFF0CC82D.
        color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
        // Tint the circle behind the first letter
        customViewHolder.icon_profile_name.setColorFilter(color);

        customViewHolder.tv_rewards_point.setText(items.get(i).getRewardPoints());
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return (null != items ? items.size() : 0);
    }

    /**
     * Resolves every view in the row layout once, including views that onBindViewHolder never
     * fills, such as tv_uid and the two layouts.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected RelativeLayout rel_main_frame;
        protected LinearLayout lly_main;
        protected TextView tv_customer_firstLetter, tv_name, tv_rewards_point, tv_date, tv_uid, tv_email_id, tv_sap_code, tv_product_code, tv_product_name;
        protected ImageView imgProfile, icon_profile_name;

        public CustomViewHolder(View view) {
            super(view);

            rel_main_frame = (RelativeLayout) view.findViewById(R.id.rel_main_frame);

            lly_main = (LinearLayout) view.findViewById(R.id.lly_main);
            tv_customer_firstLetter = (TextView) view.findViewById(R.id.tv_customer_firstLetter);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_rewards_point = (TextView) view.findViewById(R.id.tv_rewards_point);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_uid = (TextView) view.findViewById(R.id.tv_uid);
            tv_email_id = (TextView) view.findViewById(R.id.tv_email_id);
            tv_sap_code = (TextView) view.findViewById(R.id.tv_sap_code);
            tv_product_code = (TextView) view.findViewById(R.id.tv_product_code);
            tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
            // The star image lives under the id icon_profile, not an id matching the field name.
            imgProfile = (ImageView) view.findViewById(R.id.icon_profile);
            icon_profile_name = (ImageView) view.findViewById(R.id.icon_profile_name);
        }
    }

    @Override
    public long getItemId(int position) {
        // All positions share one id, equal to the list size.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so holders are only recycled
        // within the same position.
        return position;
    }
}
