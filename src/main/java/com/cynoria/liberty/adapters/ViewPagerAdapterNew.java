/*
 * Feeds a ViewPager with one image page per string in the list. instantiateItem inflates
 * pager_item, has Glide load the string at that position into the page's ImageView, with the
 * source cached on disk, and adds the page to the container. It returns the inflated view itself
 * as the page key, which isViewFromObject and destroyItem cast to LinearLayout.
 */
package com.cynoria.liberty.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cynoria.liberty.R;

import java.util.List;

public class ViewPagerAdapterNew extends PagerAdapter {

	// Declare Variables
	private Context mContext;
	private List<String> mResources;

	public ViewPagerAdapterNew(Context context, List<String> resources) {
		mContext = context;
		mResources = resources;
	}

	@Override
	public int getCount() {
		// The page count follows the list's current size, so the pager needs notifyDataSetChanged
		// after the list changes.
		return mResources.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((LinearLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        // Passing false leaves attaching to the explicit addView below, so the page is added
        // exactly once.
        View view = mLayoutInflater.inflate(R.layout.pager_item,
                container, false);
        ImageView imageView = (ImageView) view
                .findViewById(R.id.img_pager_item);
        Glide.with(mContext)
                .load(mResources.get(position))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);

        container.addView(view);
        return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Remove the page view from the container
		container.removeView((LinearLayout) object);
	}

}
