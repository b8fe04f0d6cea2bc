/*
 * Turns a list of date-wise verification records into rows of a RecyclerView, one inflated row per
 * record. The constructor keeps the caller's list and context. onCreateViewHolder inflates a row
 * and its holder looks up the text views once. onBindViewHolder then fills those views from the
 * record at the given position, numbers the row and colours the status. Only getItemCount guards
 * against a null list; the other methods read the list directly and expect it to be non-null.
 */
package com.cynoria.liberty.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoria.liberty.R;
import com.cynoria.liberty.pojos.DateWisePojo;

import java.util.List;

public class DateWiseReportAdapter extends RecyclerView.Adapter<DateWiseReportAdapter.CustomViewHolder> {
    /**
     * Holds the caller's list by reference, so edits the caller makes become visible once the
     * adapter is notified of them.
     */
    private List<DateWisePojo.DateWisePojoInner> items;
    private Context mContext;


    public DateWiseReportAdapter(Context context, List<DateWisePojo.DateWisePojoInner> feedItemList) {
        this.items = feedItemList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_wise_report_list_item_new, parent, false);
        return new CustomViewHolder(view);
    }

    /**
     * Scratch field shared by all binds; it only holds the serial number most recently written.
     */
    int count=0;
    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, final int i) {
        final DateWisePojo.DateWisePojoInner feedItem = items.get(i);

        customViewHolder.tv_productCode.setText(items.get(i).getProductId());
        customViewHolder.tv_product_name.setText(items.get(i).getProductName());
        customViewHolder.tv_date.setText(items.get(i).getVerifiedDate());

        customViewHolder.tv_city.setText(items.get(i).getCity());
        customViewHolder.tv_state.setText(items.get(i).getState());
        customViewHolder.tv_country.setText(items.get(i).getCountry());
        customViewHolder.tv_address.setText(items.get(i).getAddress());

        // The serial number is the position plus one, so position 0 shows "1" and position 4 shows
        // "5"; it follows the row's place in the list, not any field of the record.
        count=i;

        count=count+1;

        customViewHolder.tv_serial_no.setText(""+count);


         // The status text is compared case-sensitively with the exact string "Geniune"; a null
         // message or any other text takes the red wrong branch.
         if (items.get(i).getStatusMessage() != null && items.get(i).getStatusMessage().equals("Geniune"))
        {
           customViewHolder. tv_status.setText(R.string.right);
            customViewHolder. tv_status.setTextColor(mContext.getResources().getColor(R.color.Blue));
        } else {

              customViewHolder.tv_status.setText(R.string.wrong);
              customViewHolder.  tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.red));

        }

        // Every colour is set again on each bind, so a recycled row takes no colour from the
        // record it showed before.
        customViewHolder.tv_serial_no.setTextColor(mContext.getResources().getColor(R.color.Blue));
        customViewHolder.tv_address.setTextColor(mContext.getResources().getColor(R.color.Blue));
        customViewHolder.tv_productCode.setTextColor(mContext.getResources().getColor(R.color.Blue));
        customViewHolder.tv_product_name.setTextColor(mContext.getResources().getColor(R.color.Blue));
        customViewHolder.tv_date.setTextColor(mContext.getResources().getColor(R.color.Blue));
        customViewHolder.tv_city.setTextColor(mContext.getResources().getColor(R.color.Blue));
        customViewHolder.tv_state.setTextColor(mContext.getResources().getColor(R.color.Blue));
        customViewHolder.tv_country.setTextColor(mContext.getResources().getColor(R.color.Blue));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return (null != items ? items.size() : 0);
    }

    /**
     * Finds each view once when the row is inflated, so binding only has to set text and colour.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected   LinearLayout lly_main_item_list;
        protected TextView tv_address,tv_status,tv_productCode, tv_product_name,tv_date,tv_city,tv_state,tv_country,tv_IPorMAC, tv_verificationMode,tv_verifiedBy;
        protected TextView tv_serial_no;

        public CustomViewHolder(View view) {
            super(view);

            lly_main_item_list= (LinearLayout) view.findViewById(R.id.lly_main_item_list);

            tv_serial_no = (TextView) view.findViewById(R.id.tv_serial_no);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_productCode = (TextView) view.findViewById(R.id.tv_productCode);
            tv_product_name  = (TextView) view.findViewById(R.id.tv_productName);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_city = (TextView) view.findViewById(R.id.tv_city);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_country = (TextView) view.findViewById(R.id.tv_country);
            tv_status = (TextView)view.findViewById(R.id.tv_status);
        }
    }

    @Override
    public long getItemId(int position) {
        // Gives the list size for every position, so all rows report the same id.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so onCreateViewHolder receives the position as
        // viewType and a holder is reused only for the same position.
        return position;
    }
}
