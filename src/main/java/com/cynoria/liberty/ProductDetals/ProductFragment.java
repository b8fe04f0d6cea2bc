/*
 * Shows a tabbed product screen. It reads product, warranty and reward strings from its arguments
 * into fields, logs them, and builds a ViewPager whose adapter gives each tab a new child fragment
 * with a Bundle copied from those fields. The inner adapter reads the outer fragment's fields
 * directly, so onCreateView must fill them before the pager asks for pages. The tab strip and
 * pager sit in static fields shared by every instance; onDestroyView clears them, and the deferred
 * tab setup checks for that.
 */
package com.cynoria.liberty.ProductDetals;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynoria.liberty.DrawerActivityExpandable;
import com.cynoria.liberty.R;
import com.cynoria.liberty.fragments.WarrantySubmtFragment;

import java.io.Serializable;

public class ProductFragment extends Fragment implements Serializable {
    /**
     * Static, so a later instance's onCreateView replaces the reference held for an earlier one;
     * the posted runnable reads whichever value is current when it runs.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Page count returned by getCount; with 3, the pager requests positions 0, 1 and 2 from
     * getItem and getPageTitle.
     */
    public static int int_items = 3;
    /**
     * Set from the argument Bundle in onCreateView and read later by MyAdapter.getItem; a field
     * whose key is absent from the Bundle holds null.
     */
    String UID, Warranty_Reg_CODE, ResponseCode, Status,ProductId,ProductName,BatchNumber,
            MRP,RewardPoints,DescriptionImageUrl,ServerVerifiedStatus,ProductImageURL,
            WarrantyStartDate,WarrantyEndDate,WarrantyUpTo,WarrantyCreatedBy,TotalRewardPoints,
            Verifield_status,VeifiedStatus,Manual,Video;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's XML layout parameters are not resolved
        // against the container; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_produtcs, null);
        setHasOptionsMenu(true);

        // Writes through a static toolbar on the drawer activity, so that activity must have
        // created its toolbar before this view is built.
        DrawerActivityExpandable.toolbar.setTitle("ABCD ");

        // getArguments returns null when no Bundle was set, and the next line would then throw, so
        // callers must always supply arguments. Keys are case-sensitive; "status" is lowercase
        // while the rest match the field names.
        Bundle bundle = this.getArguments();
        ResponseCode = bundle.getString("ResponseCode");
        Status = bundle.getString("status");
        ProductName=bundle.getString("ProductName");
        BatchNumber=bundle.getString("BatchNumber");
        MRP=bundle.getString("MRP");
        RewardPoints=bundle.getString("RewardPoints");
        DescriptionImageUrl=bundle.getString("DescriptionImageUrl");
        ServerVerifiedStatus=bundle.getString("ServerVerifiedStatus");
        UID=bundle.getString("UID");
        Warranty_Reg_CODE=bundle.getString("Warranty_Reg_CODE");
        ProductId=bundle.getString("ProductId");
        ProductImageURL=bundle.getString("ProductImageURL");
        WarrantyStartDate= bundle.getString("WarrantyStartDate");
        WarrantyEndDate= bundle.getString("WarrantyEndDate");
        WarrantyUpTo= bundle.getString("WarrantyUpTo");
        WarrantyCreatedBy= bundle.getString("WarrantyCreatedBy");
        TotalRewardPoints= bundle.getString("TotalRewardPoints");
        VeifiedStatus= bundle.getString("VeifiedStatus");
        Manual = bundle.getString("Manual");
        Video = bundle.getString("Video");

        // Each received value is written at error log level, one line per value, to trace what
        // arrived.
        Log.e("cynoria","Product Frargment TabView-----------------ResponseCode->"+ResponseCode);
        Log.e("cynoria","ResponseCode             -->  "+ResponseCode);
        Log.e("cynoria","Status             -->  "+Status);
        Log.e("cynoria","ProductName -> "+ProductName);
        Log.e("cynoria","BatchNumber -> "+BatchNumber);
        Log.e("cynoria","MRP -> "+MRP);
        Log.e("cynoria","RewardPoints -> "+RewardPoints);
        Log.e("cynoria","DescriptionImageUrl -> "+DescriptionImageUrl);
        Log.e("cynoria","ServerVerifiedStatus -> "+ServerVerifiedStatus);
        Log.e("cynoria","UID -> "+UID);
        Log.e("cynoria","Warranty_Reg_CODE -> "+Warranty_Reg_CODE);
        Log.e("cynoria","ProductId -> "+ProductId);
        Log.e("cynoria","ProductImageURL -> "+ProductImageURL);
        Log.e("cynoria","WarrantyStartDate -> "+WarrantyStartDate);
        Log.e("cynoria","WarrantyEndDate -> "+WarrantyEndDate);
        Log.e("cynoria","WarrantyUpTo -> "+WarrantyUpTo);
        Log.e("cynoria","WarrantyCreatedBy -> "+WarrantyCreatedBy);
        Log.e("cynoria","TotalRewardPoints -> "+TotalRewardPoints);
        Log.e("cynoria","Verifield_status -> "+Verifield_status);
        Log.e("cynoria","Verifield_status -> "+Manual);
        Log.e("cynoria","Manual -> "+Manual);

        tabLayout = (TabLayout) view.findViewById(R.id.account_tabs);
        viewPager = (ViewPager) view.findViewById(R.id.account_viewpager);
        // A limit of 3 keeps pages up to three positions from the current one alive, so with three
        // tabs no page is destroyed while swiping and each tab keeps its state.
        viewPager.setOffscreenPageLimit(3);
        // The child fragment manager ties the pages to this fragment's lifecycle.
        // FragmentPagerAdapter calls getItem only when that manager has no fragment for a position
        // yet, so each Bundle reflects the field values at first creation.
        viewPager.setAdapter(new ProductFragment.MyAdapter(getChildFragmentManager()));
        // Deferred to a later pass of the UI message queue. By then onDestroyView may have nulled
        // the static field, which is why run checks for null first.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (tabLayout != null) {
                    // setupWithViewPager builds one tab per adapter page and labels each from
                    // getPageTitle.
                    tabLayout.setupWithViewPager(viewPager);
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static views would otherwise keep the destroyed screen alive.
        tabLayout = null;
        viewPager = null;
    }


    /**
     * Non-static inner class, so getItem reads the enclosing fragment's current field values each
     * time it builds a page.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    Fragment fragment = new DetailsFragment();
                    Bundle args1 = new Bundle();
                    // Concatenating with "" turns a null field into the four-character text
                    // "null". These keys are therefore never null in the child Bundle, while
                    // unprefixed ones such as ProductId can be.
                    args1.putString("UID", "" + UID);
                    args1.putString("Warranty_Reg_CODE", "" + Warranty_Reg_CODE);
                    args1.putString("ResponseCode", "" + ResponseCode);
                    args1.putString("status", "" + Status);
                    args1.putString("ProductId", ProductId);
                    args1.putString("ProductName", ProductName);
                    args1.putString("BatchNumber", BatchNumber);
                    args1.putString("MRP", MRP);
                    args1.putString("RewardPoints", RewardPoints);
                    args1.putString("DescriptionImageUrl", DescriptionImageUrl);
                    args1.putString("WarrantyStartDate", WarrantyStartDate);
                    args1.putString("WarrantyEndDate", WarrantyEndDate);
                    args1.putString("WarrantyUpTo", WarrantyUpTo);
                    args1.putString("WarrantyCreatedBy", WarrantyCreatedBy);
                    args1.putString("Manual", Manual);
                    args1.putString("TotalRewardPoints", TotalRewardPoints);
                    args1.putString("VeifiedStatus", VeifiedStatus);
                    // Page 0 receives ServerVerifiedStatus; the Bundle built for page 1 below does
                    // not include that key.
                    args1.putString("ServerVerifiedStatus", ServerVerifiedStatus);
                    fragment.setArguments(args1);
                    return fragment;
                case 1:
                    // Page 1 receives the same product and warranty values as page 0, under the
                    // same key names.
                    Fragment fragment1 = new WarrantySubmtFragment();
                    Bundle args2 = new Bundle();
                    args2.putString("UID", "" + UID);
                    args2.putString("Warranty_Reg_CODE", "" + Warranty_Reg_CODE);
                    args2.putString("ResponseCode", "" + ResponseCode);
                    args2.putString("status", "" + Status);
                    args2.putString("ProductId", ProductId);
                    args2.putString("ProductName", ProductName);
                    args2.putString("BatchNumber", BatchNumber);
                    args2.putString("MRP", MRP);
                    args2.putString("RewardPoints", RewardPoints);
                    args2.putString("DescriptionImageUrl", DescriptionImageUrl);
                    args2.putString("WarrantyStartDate", WarrantyStartDate);
                    args2.putString("WarrantyEndDate", WarrantyEndDate);
                    args2.putString("WarrantyUpTo", WarrantyUpTo);
                    args2.putString("WarrantyCreatedBy", WarrantyCreatedBy);
                    args2.putString("Manual", Manual);
                    args2.putString("TotalRewardPoints", TotalRewardPoints);
                    args2.putString("VeifiedStatus", VeifiedStatus);
                    fragment1.setArguments(args2);
                    return fragment1;
                case 2:
                    // This page gets a smaller Bundle: the description image, manual and video
                    // values plus the three status strings. The status strings pass through "" so
                    // a null arrives as "null".
                    Fragment fragment2 = new ProductDetailsFragment();
                    Bundle args3 = new Bundle();
                    args3.putString("DescriptionImageUrl", DescriptionImageUrl);
                    args3.putString("Manual", Manual);
                    args3.putString("Video", Video);
                    args3.putString("status", "" + Status);
                    args3.putString("VeifiedStatus", "" + VeifiedStatus);
                    args3.putString("ServerVerifiedStatus", "" + ServerVerifiedStatus);
                    fragment2.setArguments(args3);
                    return fragment2;
                case 3:
                    Fragment fragment3 = new ProductDetailsFragment();
                    Bundle args4 = new Bundle();
                    args4.putString("DescriptionImageUrl", DescriptionImageUrl);
                    args4.putString("Manual", Manual);
                    args4.putString("Video", Video);
                    args4.putString("status", "" + Status);
                    args4.putString("VeifiedStatus", "" + VeifiedStatus);
                    args4.putString("ServerVerifiedStatus", "" + ServerVerifiedStatus);
                    fragment3.setArguments(args4);
                    return fragment3;

            }
            return null;
        }

        @Override
        public int getCount() {
            // Reads the static int_items, so changing it changes the page count for every
            // instance.
            return int_items;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Labels follow the same position order as getItem: 0 and 1 match the first two cases,
            // and 2 labels the page built by ProductDetailsFragment.
            switch (position) {
                case 0:
                    return "Authentication";
                case 1:
                    return "Warranty Registration";
                case 2:
                    return "Installation";
                case 3:
                    return "Journey";
            }
            return null;
        }
    }
}
