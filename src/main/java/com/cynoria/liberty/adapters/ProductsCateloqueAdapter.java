/*
 * Binds a list of product catalogue entries to RecyclerView rows. Each row shows product text
 * fields, an image loaded through Glide, and eight detail sections that open and close on a tap.
 * The tap state lives in two adapter fields, selectedPosition and expanded. Every row's click
 * handler updates them and then forces a full rebind with notifyDataSetChanged, so
 * onBindViewHolder decides for each row whether its details show. The enquiry button in each row
 * swaps the host activity's content container for a ContactUsFragment, so the adapter must be
 * built with an AppCompatActivity as its context.
 */
package com.cynoria.liberty.adapters;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cynoria.liberty.DrawerActivityExpandable;
import com.cynoria.liberty.R;
import com.cynoria.liberty.fragments.ContactUsFragment;
import com.cynoria.liberty.pojos.GetProductCatalouge;

import java.util.List;

public class ProductsCateloqueAdapter extends RecyclerView.Adapter<ProductsCateloqueAdapter.CustomViewHolder> {

    /**
     * Backing list, used as given. A null list yields zero rows in getItemCount, but
     * onBindViewHolder reads it by index without a null check.
     */
    private List<GetProductCatalouge.DetailsBean> items;
    private Context mContext;
    /**
     * Position of the row last tapped. It starts at -1 so that no row matches and every row starts
     * collapsed.
     */
    private int selectedPosition = -1;
    /**
     * Whether the selected row is expanded; rebinding it keeps its state.
     */
    private boolean expanded;

    /**
     * The context is kept for Glide and for the fragment transaction in the enquiry handler, which
     * casts it to AppCompatActivity.
     */
    public ProductsCateloqueAdapter(Context context, List<GetProductCatalouge.DetailsBean> feedItemList) {
        this.items = feedItemList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row inflates the same layout, even though getItemViewType returns a distinct type
        // per position.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.numbers_of_scan_list_item, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, final int i) {
        final GetProductCatalouge.DetailsBean feedItem = items.get(i);


        customViewHolder.lly_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a new row always expands it, and tapping the selected row flips its
                // state. Trace from the start: selectedPosition is -1; tapping row 3 gives
                // expanded true and selects 3; tapping row 3 again gives false; tapping row 5
                // gives true, and row 3 collapses because it no longer matches.
                expanded = selectedPosition != i || !expanded;
                selectedPosition = i;
                // A full rebind is needed because the previously selected row must also redraw to
                // collapse. The i used here is the position captured when this row was bound.
                notifyDataSetChanged();
            }
        });
        // The selected row shows its details while expanded, so a second tap on the same row
        // collapses it again. A tap on another row expands that row.
        if (selectedPosition == i) {
            // Each branch sets all eight sections, because the holder may still carry visibility
            // from an earlier bind.
            if (!expanded) {
                customViewHolder.lly_hsn_code.setVisibility(View.GONE);
                customViewHolder.lly_sole.setVisibility(View.GONE);
                customViewHolder.lly_sole_material.setVisibility(View.GONE);
                customViewHolder.lly_property.setVisibility(View.GONE);
                customViewHolder.lly_size.setVisibility(View.GONE);
                customViewHolder.lly_upper.setVisibility(View.GONE);
                customViewHolder.lly_lining.setVisibility(View.GONE);
                customViewHolder.lly_toe.setVisibility(View.GONE);
            } else {
                customViewHolder.lly_hsn_code.setVisibility(View.VISIBLE);
                customViewHolder.lly_sole.setVisibility(View.VISIBLE);
                customViewHolder.lly_sole_material.setVisibility(View.VISIBLE);
                customViewHolder.lly_property.setVisibility(View.VISIBLE);
                customViewHolder.lly_size.setVisibility(View.VISIBLE);
                customViewHolder.lly_upper.setVisibility(View.VISIBLE);
                customViewHolder.lly_lining.setVisibility(View.VISIBLE);
                customViewHolder.lly_toe.setVisibility(View.VISIBLE);
            }
        } else {
            // Every row other than the selected one is collapsed, so at most one row is open at a
            // time.
            customViewHolder.lly_hsn_code.setVisibility(View.GONE);
            customViewHolder.lly_sole.setVisibility(View.GONE);
            customViewHolder.lly_sole_material.setVisibility(View.GONE);
            customViewHolder.lly_property.setVisibility(View.GONE);
            customViewHolder.lly_size.setVisibility(View.GONE);
            customViewHolder.lly_upper.setVisibility(View.GONE);
            customViewHolder.lly_lining.setVisibility(View.GONE);
            customViewHolder.lly_toe.setVisibility(View.GONE);
        }


        // Concatenating with an empty string turns each getter result into text, so a null field
        // shows as the word null rather than throwing.
        customViewHolder.tv_random_number.setText("" + items.get(i).getProductType());
        customViewHolder.tv_product_code.setText("" + items.get(i).getArticleNo());
        customViewHolder.tv_hsn_code.setText("" + items.get(i).getColor());
        customViewHolder.tv_size.setText("" + items.get(i).getSize());
        customViewHolder.tv_upper.setText("" + items.get(i).getUpper());
        customViewHolder.tv_lining.setText("" + items.get(i).getLining());
        customViewHolder.tv_toe.setText("" + items.get(i).getToe());
        customViewHolder.tv_sole.setText("" + items.get(i).getSole());
        customViewHolder.tv_antiPenetration.setText("" + items.get(i).getAntiPenetration());
        customViewHolder.tv_property.setText("" + items.get(i).getProperty());

        // A null or empty image URL falls back to a fixed placeholder image. Both branches use the
        // same Glide options: they load a half-size thumbnail first, fade in the full image, and
        // cache both the source and the resized result on disk.
        if (items.get(i).getProductImage() != null && !items.get(i).getProductImage().equals("")) {
            Glide.with(mContext)
                    .load(items.get(i).getProductImage())
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(customViewHolder.iv_product_image);
        } else {

            Glide.with(mContext)
                    .load("https://www.catalog.example/ProductImages/noImage.png")
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(customViewHolder.iv_product_image);
        }

        customViewHolder.btn_enquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException if the context is not an AppCompatActivity.
                // The transaction replaces whatever sits in fllContent and is added to the back
                // stack, so Back returns to the catalogue.
                FragmentTransaction fragmentTransaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fllContent, new ContactUsFragment());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                // The title is set through a static toolbar field on DrawerActivityExpandable,
                // which must already be initialised when the button is tapped.
                DrawerActivityExpandable.toolbar.setTitle("Contact Us");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return (null != items ? items.size() : 0);
    }

    /**
     * Returns the list size for every position, so every row reports the same id. RecyclerView
     * only relies on item ids when stable ids are turned on.
     */
    public long getItemId(int position) {

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position,
        // and onCreateViewHolder runs at least once for each distinct row shown.
        return position;
    }

    /**
     * Holds a row's views, looked up once when the holder is created so that binding does not
     * search the layout again.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        protected ImageView iv_product_image;
        protected TextView tv_random_number;
        protected TextView tv_product_code;
        protected TextView tv_hsn_code;
        protected TextView tv_size;
        protected TextView tv_upper;
        protected TextView tv_lining;
        protected TextView tv_toe;
        protected TextView tv_sole;
        protected TextView tv_antiPenetration;
        protected TextView tv_property;

        protected LinearLayout lly_main;
        protected LinearLayout lly_hsn_code;
        protected LinearLayout lly_sole;
        protected LinearLayout lly_sole_material;
        protected LinearLayout lly_property;
        protected LinearLayout lly_size;
        protected LinearLayout lly_upper;
        protected LinearLayout lly_lining;
        protected LinearLayout lly_toe;

        protected Button btn_enquiry;

        public CustomViewHolder(View view) {
            super(view);
            // Each lookup expects numbers_of_scan_list_item to contain a view with this id and
            // type. A missing id leaves the field null, and the bind then fails when it touches
            // that field.
            this.iv_product_image = (ImageView) view.findViewById(R.id.iv_product_image);
            this.tv_random_number = (TextView) view.findViewById(R.id.tv_random_number);
            this.tv_product_code = (TextView) view.findViewById(R.id.tv_product_code);
            this.tv_hsn_code = (TextView) view.findViewById(R.id.tv_hsn_code);
            this.tv_size = (TextView) view.findViewById(R.id.tv_size);
            this.tv_upper = (TextView) view.findViewById(R.id.tv_upper);
            this.tv_lining = (TextView) view.findViewById(R.id.tv_lining);
            this.tv_toe = (TextView) view.findViewById(R.id.tv_toe);
            this.tv_sole = (TextView) view.findViewById(R.id.tv_sole);
            this.tv_antiPenetration = (TextView) view.findViewById(R.id.tv_antiPenetration);
            this.tv_property = (TextView) view.findViewById(R.id.tv_property);

            this.lly_main = (LinearLayout) view.findViewById(R.id.lly_main);
            this.lly_hsn_code = (LinearLayout) view.findViewById(R.id.lly_hsn_code);
            this.lly_sole = (LinearLayout) view.findViewById(R.id.lly_sole);
            this.lly_sole_material = (LinearLayout) view.findViewById(R.id.lly_sole_material);
            this.lly_property = (LinearLayout) view.findViewById(R.id.lly_property);
            this.lly_size = (LinearLayout) view.findViewById(R.id.lly_size);
            this.lly_upper = (LinearLayout) view.findViewById(R.id.lly_upper);
            this.lly_lining = (LinearLayout) view.findViewById(R.id.lly_lining);
            this.lly_toe = (LinearLayout) view.findViewById(R.id.lly_toe);

            this.btn_enquiry = (Button) view.findViewById(R.id.btn_enquiry);
        }
    }
}
