/*
 * Pages through a list of image URLs in a ViewPager. Each page inflates pager_item, loads its URL
 * with Glide, and opens MultiTouchActivity with that URL when tapped. The pager identifies and
 * removes pages by casting the stored page object to LinearLayout, so pager_item's root view must
 * be a LinearLayout.
 */
package com.cynoria.liberty.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.cynoria.liberty.R;
import com.cynoria.liberty.utilities.MultiTouchActivity;

import java.util.ArrayList;

public class ViewPagerAdapterImages extends PagerAdapter {

    private Context mContext;
    // Array of resources
    private ArrayList<String> mResources;

    public ViewPagerAdapterImages(Context context, ArrayList<String> mResources) {
        this.mContext = context;
        this.mResources = mResources;
    }

    @Override
    public int getCount() {
        // The URL list must be non-null, because the page count is read straight from it.
        return mResources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated view itself, returned by instantiateItem, so identity
        // comparison finds the matching page.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Inflate a custom layout with your components
        View view = inflater.inflate(R.layout.pager_item, container, false);

        // Initialize your components
        ImageView imageView = (ImageView) view.findViewById(R.id.img_pager_item);


        // The URL at this position is loaded with Glide's default options.
        Glide.with(mContext)
                .load(mResources.get(position))
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer receives a fixed title and this page's URL as string extras named
                // setTitle and checkImage.
                Intent intent = new Intent(mContext, MultiTouchActivity.class);
                intent.putExtra("setTitle", "Product Image");
                intent.putExtra("checkImage", "" + mResources.get(position));
                mContext.startActivity(intent);
            }
        });


        // Add that view to the ViewPager container
        container.addView(view);

        // The returned view is the key the pager later passes to isViewFromObject and destroyItem.
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the object from the ViewPager container
        container.removeView((LinearLayout) object);
    }
}
