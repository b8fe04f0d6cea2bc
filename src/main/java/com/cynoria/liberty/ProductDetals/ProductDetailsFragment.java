/*
 * Reads three strings from the arguments bundle in onCreateView, so it must be created with
 * arguments set. The image URL feeds a one-page ViewPagerAdapterImages, and Manual and Video only
 * decide whether each button is shown. The buttons pass nothing to the activities they start.
 */
package com.cynoria.liberty.ProductDetals;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cynoria.liberty.InstallationGuideListActivity;
import com.cynoria.liberty.InstallationVideoListPopupActivity;
import com.cynoria.liberty.R;
import com.cynoria.liberty.adapters.ViewPagerAdapterImages;

import java.util.ArrayList;

/**
 * The "Installation" tab: the product image (tap for full screen) and the buttons that list the
 * installation manuals and videos held in FullScannerFragment.Manual / Video. The "Manual" and
 * "Video" arguments carry the first link, empty when the product has none.
 */
public class ProductDetailsFragment extends Fragment {

    String DescriptionImageUrl, Manual, Video;
    ViewPager view_pager_images;
    Button btn_installation_guide, btn_installation_video;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_details, container, false);
        view_pager_images = (ViewPager) view.findViewById(R.id.view_pager_images);
        btn_installation_guide = (Button) view.findViewById(R.id.btn_installation_guide);
        btn_installation_video = (Button) view.findViewById(R.id.btn_installation_video);

        // getString returns null for a missing key, and each value below handles that null.
        Bundle bundle = this.getArguments();
        DescriptionImageUrl = bundle.getString("DescriptionImageUrl");
        Manual = bundle.getString("Manual");
        Video = bundle.getString("Video");
        Log.e("cynoria", "ProductDetailsFragment Manual -> " + Manual + " Video -> " + Video);

        // With no image URL the pager gets no adapter and shows nothing.
        if (DescriptionImageUrl != null) {
            ArrayList<String> images = new ArrayList<>();
            images.add(DescriptionImageUrl);
            view_pager_images.setAdapter(new ViewPagerAdapterImages(getActivity(), images));
        }
        // Null and empty both hide the button: a missing key or "" hides it, and any non-empty
        // link shows it.
        btn_installation_guide.setVisibility(Manual != null && !Manual.isEmpty() ? View.VISIBLE : View.GONE);
        btn_installation_video.setVisibility(Video != null && !Video.isEmpty() ? View.VISIBLE : View.GONE);

        btn_installation_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), InstallationGuideListActivity.class));
            }
        });
        btn_installation_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), InstallationVideoListPopupActivity.class));
            }
        });
        return view;
    }
}
