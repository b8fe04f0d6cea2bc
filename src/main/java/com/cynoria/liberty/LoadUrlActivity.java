/*
 * Shows a full-screen web page inside the app. The URL comes from the "Grid_Link" extra and the
 * toolbar title from the "title" extra. onCreate loads the page only when CommonMethod.isOnline
 * reports a connection; otherwise it shows an alert and leaves the WebView empty. startWebView
 * installs a client that keeps link navigation inside the same WebView. That client creates one
 * progress dialog on the first resource load and dismisses it when a page finishes or an error
 * arrives.
 */
package com.cynoria.liberty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

public class LoadUrlActivity extends AppCompatActivity {
    WebView webView1;
    WebSettings settings;
    String url, title;
    TextView toolbartitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is added, so this and the
        // full-screen flag come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_url);
        webView1 = (WebView) findViewById(R.id.webView1);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_include));
        toolbartitle = (TextView) findViewById(R.id.toolbar_title_include);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        url = intent.getStringExtra("Grid_Link");
        title = intent.getStringExtra("title");
        toolbartitle.setText(title);
        settings = webView1.getSettings();
        settings.setJavaScriptEnabled(true);
        // When offline, startWebView is never called, so neither the client nor the display
        // settings below are applied.
        if (CommonMethod.isOnline(this)) {
            startWebView(url);
        } else {
            CommonMethod.showAlert("Internet Connectivity Failure", LoadUrlActivity.this);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void startWebView(String url) {

        //Create new webview Client to show progress dialog
        //When opening a url or click on link

        webView1.setWebViewClient(new WebViewClient() {
            // Shared by the callbacks below; it stays null until the first onLoadResource call and
            // is then reused for every later page.
            ProgressDialog progressDialog;


            //If you will not use this method url links are opeen in new brower not in webview
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                progressDialog.show();
                webView1.loadUrl(url);

                return true;
            }

            //Show loader on url load
            public void onLoadResource(WebView view, String url) {
                // onLoadResource fires once per resource, so the null check keeps it to a single
                // dialog; later pages reuse it through show() in shouldOverrideUrlLoading.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(LoadUrlActivity.this);
                    progressDialog.setTitle("Please Wait");
                    progressDialog.getProgress();
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            }

            // Dismisses the dialog only while it is showing; any exception from the check is
            // caught and printed so that page completion does not crash the screen.
            public void onPageFinished(WebView view, String url) {
                try {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }


            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Every error code gets the same not-found message.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        "The Requested Page Does Not Exist", Toast.LENGTH_LONG).show();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });


        webView1.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport scales the page to the screen width;
        // built-in zoom lets the user enlarge it again.
        webView1.getSettings().setLoadWithOverviewMode(true);
        webView1.getSettings().setUseWideViewPort(true);

        webView1.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView1.setScrollbarFadingEnabled(false);
        webView1.getSettings().setBuiltInZoomControls(true);
        webView1.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView1.loadUrl(url);
    }


    /**
     * The up arrow closes the page screen; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
