/*
 * Binds a list of notification records to rows of the notification_list_item layout for a
 * RecyclerView. onCreateViewHolder inflates a row, and CustomViewHolder looks up its six text
 * views once. onBindViewHolder then fills all six from the item at that index and shows either the
 * product group or the reward group, chosen by whether the product name is empty. The adapter
 * keeps the caller's list by reference, so the caller must notify it after changing that list.
 */
package com.cynoria.liberty.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynoria.liberty.R;
import com.cynoria.liberty.pojos.NotificationPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This Adapter shows notifications along with details
 **/
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.CustomViewHolder> {

    public ArrayList<Integer> integerArrayList = new ArrayList<Integer>();
    public HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
    char firstLetter;
    int color;
    private Context mContext;
    private List<NotificationPojo.NotificationPojoInner> items;

    /**
     * Keeps the list itself, not a copy, so rows show the caller's current list once a notify call
     * triggers a rebind; a null list gives no rows through getItemCount.
     */
    public NotificationAdapter(Context context, List<NotificationPojo.NotificationPojoInner> feedItemList) {
        this.items = feedItemList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own size parameters are applied.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_list_item, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int i) {
        NotificationPojo.NotificationPojoInner feedItem = items.get(i);

        String notificationLabel = mContext.getResources().getString(R.string.notification);

        // All six texts are set whichever group the check below shows, so the hidden views still
        // hold this item's values.
        customViewHolder.tv_productName.setText(items.get(i).getProductName());
        customViewHolder.tv_productCode.setText(items.get(i).getProductCode());
        customViewHolder.tv_sapCode.setText(items.get(i).getSapCode());

        Log.e("appdev", "getProductName -->" + items.get(i).getProductName());
        Log.e("appdev", "getProductCode -->" + items.get(i).getProductCode());
        Log.e("appdev", "getSapCode -->" + items.get(i).getSapCode());

        Log.e("appdev", "getRewardName -->" + items.get(i).getRewardName());
        Log.e("appdev", "getRewardDesc -->" + items.get(i).getRewardDesc());
        Log.e("appdev", "getSapCode -->" + items.get(i).getSapCode());

        customViewHolder.tv_rewardName.setText(items.get(i).getRewardName());
        customViewHolder.tv_rewardDesc.setText(items.get(i).getRewardDesc());
        customViewHolder.tv_toDate.setText(items.get(i).getToDate());

        // getProductName must not be null here, since isEmpty is called on it directly. An empty
        // name such as "" hides the three product views and shows the reward ones, and any other
        // name does the reverse. Both branches set all six views, so a reused holder keeps no
        // visibility left from an earlier bind.
        if (items.get(i).getProductName().isEmpty()) {

            customViewHolder.tv_productName.setVisibility(View.GONE);
            customViewHolder.tv_productCode.setVisibility(View.GONE);
            customViewHolder.tv_sapCode.setVisibility(View.GONE);

            customViewHolder.tv_rewardName.setVisibility(View.VISIBLE);
            customViewHolder.tv_rewardDesc.setVisibility(View.VISIBLE);
            customViewHolder.tv_toDate.setVisibility(View.VISIBLE);
        } else {

            customViewHolder.tv_productName.setVisibility(View.VISIBLE);
            customViewHolder.tv_productCode.setVisibility(View.VISIBLE);
            customViewHolder.tv_sapCode.setVisibility(View.VISIBLE);

            customViewHolder.tv_rewardName.setVisibility(View.GONE);
            customViewHolder.tv_rewardDesc.setVisibility(View.GONE);
            customViewHolder.tv_toDate.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return (null != items ? items.size() : 0);
    }

    @Override
    public long getItemId(int position) {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is reported as its own view type, so onCreateViewHolder runs for each new
        // index and a holder is reused only for the same index.
        return position;
    }

    /**
     * Represents the individual list item
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        protected RelativeLayout rel_main_frame;
        protected LinearLayout lly_main;
        protected TextView tv_productName, tv_productCode, tv_sapCode, tv_rewardName, tv_rewardDesc, tv_toDate;

        /**
         * Resolves the child views once per row so binding does no lookups; the text view ids must
         * exist in notification_list_item, because findViewById returns null for a missing id and
         * binding calls setText on each of them.
         */
        public CustomViewHolder(View itemView) {
            super(itemView);

            rel_main_frame = (RelativeLayout) itemView.findViewById(R.id.rel_main_frame);
            lly_main = (LinearLayout) itemView.findViewById(R.id.lly_main);

            tv_productName = (TextView) itemView.findViewById(R.id.tv_productName);
            tv_productCode = (TextView) itemView.findViewById(R.id.tv_productCode);
            tv_sapCode = (TextView) itemView.findViewById(R.id.tv_sapCode);

            tv_rewardName = (TextView) itemView.findViewById(R.id.tv_rewardName);
            tv_rewardDesc = (TextView) itemView.findViewById(R.id.tv_rewardDesc);
            tv_toDate = (TextView) itemView.findViewById(R.id.tv_toDate);
        }
    }
}
