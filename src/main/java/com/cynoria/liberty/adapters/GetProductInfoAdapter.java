/*
 * Shows a list of product records in a RecyclerView, one row per product. The caller hands in the
 * list and a context. onCreateViewHolder inflates the row layout and builds a holder that resolves
 * every text view once. onBindViewHolder copies eleven string fields of the record at that
 * position into those views and paints them all in the same blue. getItemCount treats a null list
 * as empty, while binding, getItemId and the holder lookups expect a real list and a layout that
 * contains every id used.
 */
package com.cynoria.liberty.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynoria.liberty.R;
import com.cynoria.liberty.pojos.GetProductInfoPojo;

import java.util.List;

public class GetProductInfoAdapter extends RecyclerView.Adapter<GetProductInfoAdapter.CustomViewHolder> {
    /**
     * The caller's list, kept by reference; the adapter never changes it.
     */
    private List<GetProductInfoPojo> items;
    private Context mContext;


    public GetProductInfoAdapter(Context context, List<GetProductInfoPojo> feedItemList) {
        this.items = feedItemList;
        // Used only to resolve colour resources while binding.
        this.mContext = context;
    }

    @Override
    public GetProductInfoAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.get_project_report_list_item, parent, false);
        return new GetProductInfoAdapter.CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GetProductInfoAdapter.CustomViewHolder customViewHolder, final int i) {
        final GetProductInfoPojo feedItem = items.get(i);

        // Each field goes from the record at position i straight into its own view; the record's
        // getters decide the text and the adapter adds no formatting.
        customViewHolder.tv_product_id.setText(items.get(i).getProductId());
        customViewHolder.tv_product_name.setText(items.get(i).getProductName());
        customViewHolder.tv_productCode.setText(items.get(i).getProductCode());

        customViewHolder.tv_UOM.setText(items.get(i).getUOM());
        customViewHolder.tv_description.setText(items.get(i).getDescription());
        customViewHolder.tv_sap_code.setText(items.get(i).getSapCode());
        customViewHolder.tv_category_id.setText(items.get(i).getCategoryId());
        customViewHolder.tv_sub_category_id.setText(items.get(i).getSubCategoryId());
        customViewHolder.tv_isActive.setText(items.get(i).getIsActive());
        customViewHolder.tv_category_name.setText(items.get(i).getCategoryName());
        customViewHolder.tv_sub_Category_name.setText(items.get(i).getSubCategoryName());

        // The colour is applied on every bind rather than once in the layout, so every row ends up
        // blue whatever state its recycled views were in.
        customViewHolder.tv_product_id.setTextColor(mContext.getResources().getColor(R.color.Blue));
        customViewHolder.tv_product_name.setTextColor(mContext.getResources().getColor(R.color.Blue));
        customViewHolder.tv_productCode.setTextColor(mContext.getResources().getColor(R.color.Blue));
        customViewHolder.tv_UOM.setTextColor(mContext.getResources().getColor(R.color.Blue));
        customViewHolder.tv_description.setTextColor(mContext.getResources().getColor(R.color.Blue));
        customViewHolder.tv_sap_code.setTextColor(mContext.getResources().getColor(R.color.Blue));
        customViewHolder.tv_category_id.setTextColor(mContext.getResources().getColor(R.color.Blue));
        customViewHolder.tv_sub_category_id.setTextColor(mContext.getResources().getColor(R.color.Blue));
        customViewHolder.tv_isActive.setTextColor(mContext.getResources().getColor(R.color.Blue));
        customViewHolder.tv_category_name.setTextColor(mContext.getResources().getColor(R.color.Blue));
        customViewHolder.tv_sub_Category_name.setTextColor(mContext.getResources().getColor(R.color.Blue));
    }

    @Override
    public int getItemCount() {
        // A null list reads as zero rows instead of throwing.
        return (null != items ? items.size() : 0);
    }

    /**
     * Caches the row's views so that each bind skips the findViewById lookups.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout lly_main_item_list;
        protected TextView tv_product_id,tv_product_name,tv_productCode, tv_UOM, tv_description;
        protected TextView tv_sap_code,tv_category_id,tv_sub_category_id,tv_isActive,tv_category_name,tv_sub_Category_name;

        public CustomViewHolder(View view) {
            super(view);

            lly_main_item_list= (LinearLayout) view.findViewById(R.id.lly_main_item_list);

            tv_product_id = (TextView) view.findViewById(R.id.tv_product_id);
            // This field reads the id tv_productName, while most other fields use an id spelled
            // like the field, so a rename on either side must keep the pair in step.
            tv_product_name = (TextView) view.findViewById(R.id.tv_productName);
            tv_productCode = (TextView) view.findViewById(R.id.tv_productCode);
            tv_UOM = (TextView) view.findViewById(R.id.tv_UOM);
            tv_description  = (TextView) view.findViewById(R.id.tv_description);
            tv_sap_code = (TextView) view.findViewById(R.id.tv_sap_code);

            tv_category_id = (TextView) view.findViewById(R.id.tv_category_id);
            tv_sub_category_id = (TextView) view.findViewById(R.id.tv_sub_category_id);
            tv_isActive = (TextView) view.findViewById(R.id.tv_isActive);
            tv_category_name = (TextView) view.findViewById(R.id.tv_category_name);
            tv_sub_Category_name = (TextView)view.findViewById(R.id.tv_sub_Category_name);

        }
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the list size as its id, so ids do not tell rows apart.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so holders are created
        // per position and are only recycled back into that same position.
        return position;
    }
}
