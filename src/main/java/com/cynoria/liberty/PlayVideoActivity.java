/*
 * Plays the video whose address comes in the Grid_Link extra in a full-screen VideoView and shows
 * the watched share as a whole percentage in textView. Each time the player is prepared, a new
 * background thread posts a reading of the play position to the main thread every 500 ms, and
 * getPercentage turns that reading into showPercent and the label. The running flag and the poller
 * field link that thread to the rest: onDestroy clears running, a later preparation replaces
 * poller, and either one ends the older loop. The controller's seek bar is locked on preparation,
 * and onResume seeks back to the last polled second.
 */
package com.cynoria.liberty;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

public class PlayVideoActivity extends AppCompatActivity {

    private static final String TAG = "PlayVideoActivity";
    VideoView videoView;
    Uri uri;
    String url;
    MediaController mediaController;
    ProgressBar progress;
    TextView textView;
    /**
     * Set on each preparation and cleared only in onDestroy; volatile so the polling thread sees
     * the main thread's writes.
     */
    volatile boolean running;
    /** The newest polling thread; an older one ends when the video is prepared again. */
    volatile Thread poller;
    /**
     * totalDuration and watchedSeconds are whole seconds, truncated from milliseconds, and only
     * the reading posted to the main thread writes them.
     */
    int totalDuration;
    /**
     * Starts at 0, so before the first poll onResume seeks to the beginning.
     */
    int watchedSeconds;
    int showPercent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_video);
        Intent intent = getIntent();
        // A missing extra becomes the empty string, so replace and Uri.parse below never receive
        // null.
        if (intent.getStringExtra("Grid_Link") != null) {
            url = intent.getStringExtra("Grid_Link");
        } else {
            url = "";
        }
        Log.i(TAG, "Grid_Link URL is => " + url);
        videoView = findViewById(R.id.videoView);
        textView = findViewById(R.id.textView);
        // Only spaces are percent-encoded: "my clip.mp4" becomes "my%20clip.mp4", and every other
        // character passes unchanged.
        uri = Uri.parse(url.replace(" ", "%20"));
        videoView.setVideoURI(uri);
        // The second argument, false, leaves out the rewind and fast-forward buttons.
        mediaController = new MediaController(this, false);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        progress = findViewById(R.id.progress);
        // VideoView keeps this start request and begins playback once the player is prepared.
        videoView.start();
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener below.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("video", "setOnErrorListener ");
                progress.setVisibility(View.INVISIBLE);
                Toast.makeText(PlayVideoActivity.this, "Video can't be played", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                DisableSeekbar();
                videoView.setVisibility(View.VISIBLE);
                progress.setVisibility(View.INVISIBLE);
                // Set again on each preparation; the new thread below becomes poller, so a thread
                // left from an earlier preparation sees it is no longer current and stops.
                running = true;
                Log.i(TAG, "running = " + videoView.isPlaying());
                final int duration = videoView.getDuration();
                // A background thread polls every 500 ms. Reading and display are posted to
                // textView because views may only be touched on the main thread. The loop ends
                // once the position reaches the duration, the screen is destroyed or a newer thread
                // starts.
                poller = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        do {
                            // Get the Percentage
                            textView.post(new Runnable() {
                                @Override
                                public void run() {
                                    int total = duration;
                                    int current = videoView.getCurrentPosition() / 1000;
                                    // Example: a duration of 90000 ms gives totalDuration 90; a
                                    // position of 45700 ms gives watchedSeconds 45, and
                                    // getPercentage shows 50%.
                                    totalDuration = duration / 1000;
                                    watchedSeconds = videoView.getCurrentPosition() / 1000;
                                    getPercentage(totalDuration, watchedSeconds);
                                    Log.e("VideoStats", "totalDuration time -->  = " + totalDuration);
                                    Log.e("VideoStats", "watch time -->  = " + watchedSeconds);
                                    Log.e("VideoStats", "showPercent time -->  = " +  showPercent);
                                }
                            });
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } while (running && poller == Thread.currentThread() && videoView.getCurrentPosition() < duration);
                    }
                });
                poller.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.e("VideoCurrent position", "-> " + mp.getCurrentPosition());
                Log.e("runningCheck", "-> " + running);
                // A position of 0 at completion is only logged; any other position counts as a
                // finished video, and only then is the network checked.
                if (mp.getCurrentPosition() != 0) {
                    Log.e("Video", "Completed");
                    if (CommonMethod.isNetworkAvailable(PlayVideoActivity.this)) {
                        Log.e("Calling", "Async Hit API");
                        progress.setVisibility(View.INVISIBLE);
                    } else {
                        Toast.makeText(PlayVideoActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e("running", "false");
                }
            }
        });

        // Calculation Percentage
        try {
            showPercent = watchedSeconds/totalDuration*100;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // showPercent Method
    private void getPercentage(int totalDuration, int currentPosition) {
        // Multiplying before dividing keeps integer precision: 45 of 90 s gives 4500 / 90 = 50.
        // A clip shorter than one second, or of unknown length, has totalDuration 0 and shows 0%.
        showPercent = totalDuration > 0 ? ((currentPosition * 100) / totalDuration) : 0;
        textView.setText(showPercent + "%");
        Log.e("VideoStats", "showPercent time inside getPercentage method -->  = " +  showPercent);
    }

    @Override
    public void onPause() {
        Log.e("PlayVideoActivity", "onPause called");
        super.onPause();
        Log.e("VideoStats", "On Pause showPercent time -->  = " +  showPercent);
    }

    @Override
    protected void onDestroy() {
        // Stops the polling thread at its next check, at most one 500 ms sleep later.
        running = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // watchedSeconds is stored in seconds, seekTo expects milliseconds
        videoView.seekTo(watchedSeconds * 1000);
        videoView.start();
        Log.e("VideoStats", "onResume called showPercent time -->  = " +  showPercent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // This method is used to disable progress line.
    private void DisableSeekbar() {
        // Looks up by name the framework id of the controller's progress bar in the android
        // package; the cast below needs that view to exist inside the controller.
        int resID = getResources().getIdentifier("mediacontroller_progress", "id", "android");
        ((android.widget.SeekBar) mediaController.findViewById(resID)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Each of the three callbacks disables the bar, so after the first touch or
                // progress update it no longer takes input.
                seekBar.setEnabled(false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBar.setEnabled(false);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.setEnabled(false);
            }
        });
    }
}
