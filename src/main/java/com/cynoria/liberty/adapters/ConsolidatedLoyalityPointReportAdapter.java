/*
 * Binds consolidated loyalty-point entries to list rows. Each row shows a name with its first
 * character as an avatar letter on a random tint, the reward points, the mobile number and the
 * username. Tapping a row opens LoyalityPointReportDetailActivity for that entry's username. The
 * list from the constructor is held by reference, and a null list shows no rows.
 */
package com.cynoria.liberty.adapters;

import android.content.Context;
import android.content.Intent;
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

import com.cynoria.liberty.LoyalityPointReportDetailActivity;
import com.cynoria.liberty.R;
import com.cynoria.liberty.pojos.ConsolidatedLoyalityPointsReportPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ConsolidatedLoyalityPointReportAdapter extends RecyclerView.Adapter<ConsolidatedLoyalityPointReportAdapter.CustomViewHolder> {


    public ArrayList<Integer> integerArrayList = new ArrayList<>();
    public HashMap<Integer, String> hashMap = new HashMap<>();
    /**
     * Shared across binds, so firstLetter keeps the previous row's character when the current name
     * is empty.
     */
    char firstLetter;
    int color;
    String dataId, likeStatus, userId;

    private List<ConsolidatedLoyalityPointsReportPojo.ConsolidatedLoyalityPointsReportPojoInner> items;
    private Context mContext;


    public ConsolidatedLoyalityPointReportAdapter(Context context, List<ConsolidatedLoyalityPointsReportPojo.ConsolidatedLoyalityPointsReportPojoInner> items) {
        this.items = items;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.consolidated_loyality_points_report_list_item_new, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {

        ConsolidatedLoyalityPointsReportPojo.ConsolidatedLoyalityPointsReportPojoInner item = items.get(position);

        try {

            // Null or empty names clear the avatar letter; otherwise the letter is the first
            // character, so "Ravi" shows 'R'.
            if (items.get(position).getName() != null && !items.get(position).getName().isEmpty()) {
                firstLetter = items.get(position).getName().charAt(0);
                holder.tv_customer_firstLetter.setText("" + firstLetter);
            } else {
                holder.tv_customer_firstLetter.setText("");
            }
            Log.e("devlog", "1111111 -->" + firstLetter);

        } catch (Exception e) {
            Log.e("devlog", "Exception -->" + e.getMessage());
        }

        holder.tv_name.setText(items.get(position).getName());
        holder.tv_rewards_point.setText(items.get(position).getRewardPoints());
        // tv_date is filled with the mobile number and tv_email_id with the username.
        holder.tv_date.setText(items.get(position).getMobileNo());
        holder.tv_email_id.setText(items.get(position).getUsername());

        holder.icon_profile_name.setImageResource(R.drawable.bg_circle);


        // random opaque tint for the avatar circle
        Random rnd = new Random();
        // Each channel is drawn from 0 to 255 at full opacity, and a new value is chosen on every
        // bind.
        color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        holder.icon_profile_name.setColorFilter(color);

        holder.imgProfile.setImageResource(R.mipmap.star_2_60x60);

        holder.tv_rewards_point.setText(items.get(position).getRewardPoints());


        holder.rel_main_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, LoyalityPointReportDetailActivity.class);
                // The "" prefix sends the text "null" when the username is null, so the detail
                // activity always receives a non-null "UserName" extra.
                intent.putExtra("UserName", "" + items.get(position).getUsername());
                mContext.startActivity(intent);


            }
        });



    }

    @Override
    public int getItemCount() {
        return (null != items ? items.size() : 0);
    }

    @Override
    public long getItemId(int position) {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are not shared between positions and
        // the position captured by the click listener stays with its row.
        return position;
    }

    /**
     * Holds the row's views, looked up once when the layout is inflated.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        protected RelativeLayout rel_main_frame;
        protected LinearLayout lly_main;
        protected TextView tv_customer_firstLetter, tv_name, tv_rewards_point, tv_date, tv_uid, tv_email_id;
        public ImageView icon_profile_name, imgProfile;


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
            icon_profile_name = (ImageView) view.findViewById(R.id.icon_profile_name);
            imgProfile = (ImageView) view.findViewById(R.id.icon_profile);
        }
    }

}
