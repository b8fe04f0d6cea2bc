/*
 * Shows a result screen whose title and message come from the launching intent and whose image
 * reflects that title. About half a second after creation, a background thread switches to the UI
 * thread and picks the invalid image for "No Record Found!", "Failed!" or "Login Failed!" and the
 * valid image otherwise. "Login Failed!" also closes the screen by itself after five seconds. When
 * the passwordUpdate extra is "PASS", touching outside no longer closes the screen, and the button
 * or Back opens GuestUserActivity and also finishes the drawer activity's static instance.
 */
package com.cynoria.liberty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynoria.liberty.utilities.LoginPreferences;

public class FeedbackSuccessActivity extends Activity {
    
    Button btn_enter_manually;

    private GifImageView gifImageView;
    TextView tv_title,tv_message;
    String passwordUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_suceess);
        // Lets a touch outside the window close this screen when it is shown as a dialog window;
        // the PASS case below turns this off so the user has to use the button or Back.
        setFinishOnTouchOutside(true);

        btn_enter_manually = (Button) findViewById(R.id.btn_enter_manually);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_message = (TextView) findViewById(R.id.tv_message);
        gifImageView = (GifImageView)findViewById(R.id.GifImageView_feedback);

        final String title = getIntent().getStringExtra("title");
        String message = getIntent().getStringExtra("message");
        passwordUpdate = getIntent().getStringExtra("passwordUpdate");




        // A missing title or message leaves the layout's own text in place.
        if (title != null) {
            tv_title.setText("" + title);
        }

        if (message != null) {
            tv_message.setText("" + message);
        }

        if (passwordUpdate != null && passwordUpdate.equals("PASS"))
        {
            Log.e("cynoria","Click Password Update pass if  ");
            setFinishOnTouchOutside(false);
        }
        else
        {
            Log.e("cynoria","Click Password Update Fail else ");
        }


        Thread background = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Runs on the UI thread because it changes a view; the 500 ms delay means
                        // the image appears slightly after the text.
                        if (title != null && (title.equals("No Record Found!") || title.equals("Failed!") || title.equals("Login Failed!")))
                        {
                            gifImageView.setGifImageResource(R.mipmap.invalid);
                        }
                        else
                        {
                            gifImageView.setGifImageResource(R.mipmap.valid_1);
                        }

                    }
                });
            }
        });
        background.start();

        // Sets the invalid image at once rather than waiting for the delayed thread, then
        // schedules a finish after 5000 ms.
        if (title != null && title.equals("Login Failed!"))
        {
            gifImageView.setGifImageResource(R.mipmap.invalid);

            Thread background2 = new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                                finish();
                            
                        }
                    });
                }
            });
            background2.start();
        }


        btn_enter_manually.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // For PASS, the stored verification flag is cleared and GuestUserActivity receives
                // the stored email before this screen and the drawer activity are closed; any
                // other value just closes this screen.
                if (passwordUpdate != null && passwordUpdate.equals("PASS"))
                {
                    Log.e("cynoria","btn_enter_manually passwordUpdate  ->"+passwordUpdate);

                    LoginPreferences.getActiveInstance(FeedbackSuccessActivity.this).setIsVerificationLogSubmit(false);
                    Intent intent = new Intent(FeedbackSuccessActivity.this,GuestUserActivity.class);
                    intent.putExtra("SignUpemaidId",""+ LoginPreferences.getActiveInstance(FeedbackSuccessActivity.this).getEmail());
                    startActivity(intent);
                    finish();
            		 DrawerActivityExpandable.drawerActivityExpandable.finish();
                }
                else {
                    Log.e("cynoria","btn_enter_manually passwordUpdate  ->"+passwordUpdate);
                    finish();
                }
            }
        });
    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The PASS branch sends Back to GuestUserActivity and also finishes the drawer activity;
		// otherwise Back only closes this screen.
		if (passwordUpdate != null && passwordUpdate.equals("PASS"))
		{
			startActivity(new Intent(FeedbackSuccessActivity.this,GuestUserActivity.class));
			finish();
			DrawerActivityExpandable.drawerActivityExpandable.finish();
		}
		else { 
		    finish();
	       }
	}
}
