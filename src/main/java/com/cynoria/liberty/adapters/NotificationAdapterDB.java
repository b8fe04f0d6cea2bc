/*
 * Shows notifications loaded from the local database, styling each row as unread or read from its
 * isRead string and letting a tap mark it read. onBindViewHolder colours the label and value views
 * and the row background, fills the texts, and shows either the product rows or the reward rows.
 * Tapping a row writes the read state through MyDataBase, sets a static flag on
 * Notification_Offers_Activity, calls the UpdationCallback given to the constructor and greys the
 * row in place. The item list belongs to the caller and is changed here both by a tap (isRead) and
 * by removeItem.
 */
package com.cynoria.liberty.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoria.liberty.Notification_Offers_Activity;
import com.cynoria.liberty.R;
import com.cynoria.liberty.database.MyDataBase;
import com.cynoria.liberty.pojos.NotificationPojoDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This Adapter shows all notifications from database
 **/
public class NotificationAdapterDB extends RecyclerView.Adapter<NotificationAdapterDB.CustomViewHolder> {
    public ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
    public HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
    /**
     * Called from the row click listener, which Android runs on the main thread, so the callback
     * may touch views directly.
     */
    UpdationCallback updation;
    boolean undoOn;
    char firstLetter;
    int color;
    private Context mContext;
    /**
     * Shared with the caller: a tap sets isRead on these objects and removeItem removes from this
     * list, so both sides see those changes.
     */
    private List<NotificationPojoDB> items;

    public NotificationAdapterDB(Context context, List<NotificationPojoDB> feedItemList, UpdationCallback listener) {
        this.items = feedItemList;
        this.mContext = context;
        this.updation = listener;
    }

    public void setUndoOn(boolean undoOn) {
        this.undoOn = undoOn;
    }

    public boolean isUndoOn() {
        return undoOn;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_list_item, viewGroup, false);

        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int position) {
        NotificationPojoDB feedItem = items.get(position);
        String notificationLabel = mContext.getResources().getString(R.string.notification);


        // Only the exact string "FALSE" counts as unread; "false", "TRUE" or any other value is
        // styled as read, and a null isRead throws. Unread rows get black text on a #CEE6F2
        // background, read rows grey #7A7A7A text on white. Both branches set every colour because
        // a holder may carry styles from an earlier bind.
        if (items.get(position).getIsRead().equals("FALSE")) {

            // Each field has a label view (the _0 one) and a value view, and both take the same
            // colour.
            customViewHolder.tv_productName_0.setTextColor(Color.parseColor("#000000"));
            customViewHolder.tv_productName.setTextColor(Color.parseColor("#000000"));

            customViewHolder.tv_productCode_0.setTextColor(Color.parseColor("#000000"));
            customViewHolder.tv_productCode.setTextColor(Color.parseColor("#000000"));

            customViewHolder.tv_sapCode_0.setTextColor(Color.parseColor("#000000"));
            customViewHolder.tv_sapCode.setTextColor(Color.parseColor("#000000"));

            customViewHolder.lly_main.setBackgroundColor(Color.parseColor("#CEE6F2"));
        } else {

            customViewHolder.tv_productName_0.setTextColor(Color.parseColor("#7A7A7A"));
            customViewHolder.tv_productName.setTextColor(Color.parseColor("#7A7A7A"));

            customViewHolder.tv_productCode_0.setTextColor(Color.parseColor("#7A7A7A"));
            customViewHolder.tv_productCode.setTextColor(Color.parseColor("#7A7A7A"));

            customViewHolder.tv_sapCode_0.setTextColor(Color.parseColor("#7A7A7A"));
            customViewHolder.tv_sapCode.setTextColor(Color.parseColor("#7A7A7A"));

            customViewHolder.lly_main.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        customViewHolder.tv_productName.setText(items.get(position).getProductName());
        customViewHolder.tv_productCode.setText(items.get(position).getProductCode());
        customViewHolder.tv_sapCode.setText(items.get(position).getSapCode());

        Log.e("appdev", "getProductName -->" + items.get(position).getProductName());
        Log.e("appdev", "getProductCode -->" + items.get(position).getProductCode());
        Log.e("appdev", "getSapCode -->" + items.get(position).getSapCode());

        Log.e("appdev", "getRewardName -->" + items.get(position).getRewardName());
        Log.e("appdev", "getRewardDesc -->" + items.get(position).getRewardDesc());
        Log.e("appdev", "getSapCode -->" + items.get(position).getSapCode());

        Log.e("appdev", "Adapter getIsRead -->" + items.get(position).getIsRead());

        customViewHolder.cb_notification.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {

                    Log.e("appdev", "Adapter cb_notification if-->" + position);
                    Log.e("appdev", "Adapter cb_notification if-->" + items.get(position).getID());

                } else {

                    Log.e("appdev", "Adapter cb_notification else-->" + position);
                    Log.e("appdev", "Adapter cb_notification else-->" + items.get(position).getID());
                }
            }
        });

        // The same read test, applied to the reward label and value views; in the read branch the
        // white background has already been set by the first block.
        if (items.get(position).getIsRead().equals("FALSE")) {

            customViewHolder.tv_rewardName_0.setTextColor(Color.parseColor("#000000"));
            customViewHolder.tv_rewardName.setTextColor(Color.parseColor("#000000"));

            customViewHolder.tv_rewardDesc_0.setTextColor(Color.parseColor("#000000"));
            customViewHolder.tv_rewardDesc.setTextColor(Color.parseColor("#000000"));

            customViewHolder.tv_toDate_0.setTextColor(Color.parseColor("#000000"));
            customViewHolder.tv_toDate.setTextColor(Color.parseColor("#000000"));

            customViewHolder.lly_main.setBackgroundColor(Color.parseColor("#CEE6F2"));
        } else {

            customViewHolder.tv_rewardName.setTextColor(Color.parseColor("#7A7A7A"));
            customViewHolder.tv_rewardName_0.setTextColor(Color.parseColor("#7A7A7A"));

            customViewHolder.tv_rewardDesc_0.setTextColor(Color.parseColor("#7A7A7A"));
            customViewHolder.tv_rewardDesc.setTextColor(Color.parseColor("#7A7A7A"));

            customViewHolder.tv_toDate_0.setTextColor(Color.parseColor("#7A7A7A"));
            customViewHolder.tv_toDate.setTextColor(Color.parseColor("#7A7A7A"));
        }

        customViewHolder.tv_rewardName.setText(items.get(position).getRewardName());
        customViewHolder.tv_rewardDesc.setText(items.get(position).getRewardDesc());
        customViewHolder.tv_toDate.setText(items.get(position).getToDate());

        // Visibility is switched on the enclosing lly_* rows, so each label and its value are
        // shown or hidden together; getProductName must not be null here.
        if (items.get(position).getProductName().isEmpty()) {

            customViewHolder.lly_product_name.setVisibility(View.GONE);
            customViewHolder.lly_product_code.setVisibility(View.GONE);
            customViewHolder.lly_sap_code.setVisibility(View.GONE);

            customViewHolder.lly_rewardName.setVisibility(View.VISIBLE);
            customViewHolder.lly_rewardDesc.setVisibility(View.VISIBLE);
            customViewHolder.lly_toDate.setVisibility(View.VISIBLE);
        } else {

            customViewHolder.lly_product_name.setVisibility(View.VISIBLE);
            customViewHolder.lly_product_code.setVisibility(View.VISIBLE);
            customViewHolder.lly_sap_code.setVisibility(View.VISIBLE);

            customViewHolder.lly_rewardName.setVisibility(View.GONE);
            customViewHolder.lly_rewardDesc.setVisibility(View.GONE);
            customViewHolder.lly_toDate.setVisibility(View.GONE);
        }

        // Marks the notification as read in the database and greys out the item
        customViewHolder.lly_main_route.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The row's current index, which moves when items before it are removed.
                int current = customViewHolder.getAdapterPosition();
                // NO_POSITION is returned when the row has been removed or the adapter is
                // mid-update; the tap is then dropped instead of reaching a wrong or missing item.
                if (current == RecyclerView.NO_POSITION) {
                    return;
                }
                // The id and isRead are reached through the current index, not the bound position,
                // so after removeItem(0) a tap on the row first bound at index 3 updates the item
                // now at index 2.
                final String notificationId = items.get(current).getID();
                items.get(current).setIsRead("TRUE");
                Log.e("appdev", "getID Primary Key -->" + notificationId);
                Log.e("appdev", "getID Primary Key position -->" + current);

                // Sets a static field on the activity class, shared by all its instances; this
                // adapter only ever sets it to true and never clears it.
                Notification_Offers_Activity.clickAdapter = true;

                // A fresh MyDataBase is opened and closed around the single update on each tap,
                // keyed by the item's getID value. A row that is already read still repeats the
                // write and the callback, since nothing checks isRead first.
                MyDataBase myDataBase = new MyDataBase(mContext);
                myDataBase.open();
                myDataBase.updateTableDetailsWithID(notificationId);
                myDataBase.close();
                // Tells the screen so that the badge follows the new unread count.
                updation.update("TRUE");

                // The item is marked read too, so a later bind styles it as read.
                customViewHolder.tv_productName_0.setTextColor(Color.parseColor("#7A7A7A"));
                // The views are recoloured in place without a notify call, so no rebind runs; the
                // colours match the read branches of onBindViewHolder.
                customViewHolder.tv_productName.setTextColor(Color.parseColor("#7A7A7A"));

                customViewHolder.tv_productCode_0.setTextColor(Color.parseColor("#7A7A7A"));
                customViewHolder.tv_productCode.setTextColor(Color.parseColor("#7A7A7A"));

                customViewHolder.tv_sapCode_0.setTextColor(Color.parseColor("#7A7A7A"));
                customViewHolder.tv_sapCode.setTextColor(Color.parseColor("#7A7A7A"));

                customViewHolder.tv_rewardName.setTextColor(Color.parseColor("#7A7A7A"));
                customViewHolder.tv_rewardName_0.setTextColor(Color.parseColor("#7A7A7A"));

                customViewHolder.tv_rewardDesc_0.setTextColor(Color.parseColor("#7A7A7A"));
                customViewHolder.tv_rewardDesc.setTextColor(Color.parseColor("#7A7A7A"));

                customViewHolder.tv_toDate_0.setTextColor(Color.parseColor("#7A7A7A"));
                customViewHolder.tv_toDate.setTextColor(Color.parseColor("#7A7A7A"));

                // Only the colours change here; visibility and texts stay as they were bound.
                customViewHolder.lly_main.setBackgroundColor(Color.parseColor("#FFFFFF"));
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

    /**
     * Removes from the shared list and notifies just that index, so the rows after it move up one
     * place without being rebound, which is why their click listeners look up getAdapterPosition.
     * position must lie in 0..size-1, or List.remove throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same index.
        return position;
    }

    /**
     * Handed in through the constructor and kept in updation; a tapped row calls it with "TRUE".
     */
    public interface UpdationCallback {
        /**
         * The argument uses the same "TRUE"/"FALSE" strings that the items hold in isRead.
         */
        public void update(String isRead);
    }

    /**
     * Represents the individual list item
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        protected RelativeLayout rel_main_frame;
        protected LinearLayout lly_main_route, lly_main;
        protected TextView tv_productName_0, tv_productName, tv_productCode_0, tv_productCode, tv_sapCode_0, tv_sapCode, tv_rewardName;
        protected TextView tv_rewardName_0, tv_rewardDesc_0, tv_rewardDesc, tv_toDate_0, tv_toDate;

        protected LinearLayout lly_product_name, lly_product_code, lly_sap_code;
        protected LinearLayout lly_rewardName, lly_rewardDesc, lly_toDate;
        protected CheckBox cb_notification;

        /**
         * lly_main_route is the tap target, lly_main carries the background colour, and the lly_*
         * rows wrap each label and value pair for the visibility switch.
         */
        public CustomViewHolder(View itemView) {
            super(itemView);

            lly_main_route = (LinearLayout) itemView.findViewById(R.id.lly_main_route);

            lly_main = (LinearLayout) itemView.findViewById(R.id.lly_main);

            tv_productName_0 = (TextView) itemView.findViewById(R.id.tv_productName_0);
            tv_productName = (TextView) itemView.findViewById(R.id.tv_productName);

            tv_productCode_0 = (TextView) itemView.findViewById(R.id.tv_productCode_0);
            tv_productCode = (TextView) itemView.findViewById(R.id.tv_productCode);

            tv_sapCode_0 = (TextView) itemView.findViewById(R.id.tv_sapCode_0);
            tv_sapCode = (TextView) itemView.findViewById(R.id.tv_sapCode);

            tv_rewardName = (TextView) itemView.findViewById(R.id.tv_rewardName);
            tv_rewardName_0 = (TextView) itemView.findViewById(R.id.tv_rewardName_0);

            tv_rewardDesc_0 = (TextView) itemView.findViewById(R.id.tv_rewardDesc_0);
            tv_rewardDesc = (TextView) itemView.findViewById(R.id.tv_rewardDesc);

            tv_toDate_0 = (TextView) itemView.findViewById(R.id.tv_toDate_0);
            tv_toDate = (TextView) itemView.findViewById(R.id.tv_toDate);

            lly_product_name = (LinearLayout) itemView.findViewById(R.id.lly_product_name);
            lly_product_code = (LinearLayout) itemView.findViewById(R.id.lly_product_code);
            lly_sap_code = (LinearLayout) itemView.findViewById(R.id.lly_sap_code);

            lly_rewardName = (LinearLayout) itemView.findViewById(R.id.lly_rewardName);
            lly_rewardDesc = (LinearLayout) itemView.findViewById(R.id.lly_rewardDesc);
            lly_toDate = (LinearLayout) itemView.findViewById(R.id.lly_toDate);

            cb_notification = (CheckBox) itemView.findViewById(R.id.cb_notification);
        }
    }

}
