/*
 * Lists installation video links from the static FullScannerFragment.Video list, with one row per
 * entry labelled Video 1, Video 2 and so on. When online, tapping a row's button shows a toast for
 * a null or empty link. Links containing youtube or youtu.be open through an ACTION_VIEW intent,
 * and every other link goes to PlayVideoActivity under the Grid_Link extra. watchYoutubeVideo
 * opens a video id in the YouTube app and falls back to the web page. If the static list is null
 * at creation, no adapter is attached and the list stays blank.
 */
package com.cynoria.liberty;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoria.liberty.zxing.FullScannerFragment;

import java.util.Collections;
import java.util.List;

public class InstallationVideoListPopupActivity extends Activity {

    RecyclerView recycler_view_video;
    VideoAdapter videoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installation_video_list_popup);

        recycler_view_video = (RecyclerView) findViewById(R.id.recycler_view_video);

        Log.e("acme", "FullScannerFragment.Video-->" + FullScannerFragment.Video);
        // Read once at creation; the adapter keeps this same list reference.
        if (FullScannerFragment.Video != null) {
            videoAdapter = new VideoAdapter(FullScannerFragment.Video, InstallationVideoListPopupActivity.this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InstallationVideoListPopupActivity.this, LinearLayoutManager.VERTICAL, false);

            recycler_view_video.setLayoutManager(linearLayoutManager);

            recycler_view_video.setAdapter(videoAdapter);
        }

    }

    /**
     * The app-scheme intent is tried first. When no installed app handles that scheme,
     * ActivityNotFoundException switches to the web URL built from the same id. An exception from
     * the fallback launch is not caught.
     */
    public void watchYoutubeVideo(String id) {
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + id));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }
    }

    /**
     * An inner class, so its launches use the enclosing activity's startActivity, while context
     * serves the connectivity check and the toasts.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

        List<String> videoLinks = Collections.emptyList();
        Context context;

        public VideoAdapter(List<String> videoLinks, Context context) {
            this.videoLinks = videoLinks;
            this.context = context;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout lly_video;
            ImageButton btn_video;
            TextView tv_video_name;

            public MyViewHolder(View view) {
                super(view);
                lly_video = (LinearLayout) view.findViewById(R.id.lly_video);
                btn_video = (ImageButton) view.findViewById(R.id.btn_video);
                tv_video_name = (TextView) view.findViewById(R.id.tv_video_name);
            }
        }

        @Override
        public VideoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.installation_video_list_item, parent, false);
            return new VideoAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(VideoAdapter.MyViewHolder holder, final int position) {

            // A null entry is labelled and handled too, so a recycled row keeps nothing of another
            // entry; tapping it shows that the video is not available.
            if (videoLinks != null) {
                // Labels are positional, so position 0 shows Video 1.
                holder.tv_video_name.setText("Video " + (position + 1));
            } else {
                Log.e("Link ", "Video else -->" + FullScannerFragment.Video);
            }

            if (videoLinks != null) {

                // Each bind sets a fresh listener that captures this row's position.
                holder.btn_video.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Log.e("acme", "Video  -> " + FullScannerFragment.Video);

                        if (CommonMethod.isOnline(context)) {
                            // Parsed as (non-null and empty) or null, so both empty and null links
                            // only show the toast.
                            if (videoLinks.get(position) != null && videoLinks.get(position).equals("") || videoLinks.get(position) == null) {
                                Toast.makeText(context, "Video Not Available", Toast.LENGTH_SHORT).show();
                            } else {
                                // A plain substring test: any link whose text contains youtube or
                                // youtu.be anywhere, including in a path or query, takes this
                                // branch.
                                if (videoLinks.get(position).contains("youtube") || videoLinks.get(position).contains("youtu.be")) {
                                    // YouTube links are handed to whichever app handles the URL
                                    Log.e("Link ", "youtube Link " + videoLinks.get(position));

                                    // Any exception from the launch, such as no app handling the
                                    // URI, is only logged, so the tap has no visible result.
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("" + videoLinks.get(position))));
                                    } catch (Exception ex) {
                                        Log.e("Jordan", "Exception " + ex.getMessage());
                                    }

                                } else {
                                    Log.e("Link ", "other  Link " + videoLinks.get(position));

                                    String link = videoLinks.get(position);

                                    // Non-YouTube links go to PlayVideoActivity, which receives
                                    // the raw link string in the Grid_Link extra.
                                    Intent gridIntent = new Intent(context, PlayVideoActivity.class);
                                    gridIntent.putExtra("Grid_Link", "" + link);
                                    startActivity(gridIntent);
                                }
                            }
                        } else {
                            Toast.makeText(context, "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Null and empty entries are counted too, so each one still gets a row.
            return videoLinks.size();
        }
    }
}
