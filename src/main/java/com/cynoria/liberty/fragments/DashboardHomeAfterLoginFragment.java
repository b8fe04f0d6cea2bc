/*
 * Shows the post-login home screen: a banner pager that advances on a timer, and a list of
 * catalogue entries, both filled from two web calls started in onCreateView. getBrandDetailApi
 * stores each brand's testimonial and maintenance-tip links in LoginPreferences and its banner and
 * social lists in static MyApplication fields. It then rebuilds the pager adapter for the
 * logged-in type and builds its dot indicator. GetProductCatalouge sets a new adapter on the
 * RecyclerView. Both calls share the running flag and one runnable posted to a Handler, which
 * shows a loading popup while the flag is true and dismisses it when a call ends.
 */
package com.cynoria.liberty.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cynoria.liberty.APIClient;
import com.cynoria.liberty.APIInterface;
import com.cynoria.liberty.CommonMethod;
import com.cynoria.liberty.GuestUserActivity;
import com.cynoria.liberty.MyApplication;
import com.cynoria.liberty.PlayVideoActivity;
import com.cynoria.liberty.R;
import com.cynoria.liberty.adapters.ProductsCateloqueAdapter;
import com.cynoria.liberty.adapters.ProductsCateloqueAdapter_NewWay;
import com.cynoria.liberty.adapters.ViewPagerAdapterNew;
import com.cynoria.liberty.pojos.BrandSelectionPojo;
import com.cynoria.liberty.pojos.GetProductCatalouge;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the banner pager's page-change listener at creation, so onPageSelected keeps
 * the dot indicator in step with the visible page.
 */
public class DashboardHomeAfterLoginFragment extends Fragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    protected View view;

    ProgressBar progress_reward_point;


    private clsGeneral objGeneral = null;
    /**
     * A Handler built with no looper argument binds to the looper of the thread that creates the
     * fragment, and posts of runnable run there.
     */
    private Handler handler = new Handler();
    /**
     * Set in onCreateView after both web calls have started; each post re-reads running to decide
     * between showing and dismissing the popup.
     */
    private Runnable runnable;
    /**
     * True from the start of a web call until a call ends; both calls share this one flag, so the
     * first call to finish clears it even while the other is still pending.
     */
    private Boolean running = false;

    private LinearLayout pager_indicator;
    /**
     * Taken from the adapter's page count by setUiPageViewController; zero until the brand answer
     * arrives.
     */
    private int dotsCount;
    /**
     * Null until setUiPageViewController runs; onPageSelected returns early while it is null.
     */
    private ImageView[] dots;

    String TAG = "DashboardHomeFragment";

    Timer bannerTimer;
    /**
     * Index of the next page the banner timer will show; read and changed only inside the timer's
     * UI-thread runnable.
     */
    int nextBannerPage = 0;

    private ViewPager intro_images;
    private ViewPagerAdapterNew mAdapter;

    //Pick Images of a brand for Warrior brand or Lifestyle brand on theb basis of user login brand  .........
    private int[] mImageResources = {
            R.mipmap.banner_700_302,
            R.mipmap.banner_700_302,
            R.mipmap.banner_700_302
    };
    private int[] mImageResourcesLiberty = {
            R.mipmap.lifestyle_800_360,
            R.mipmap.lifestyle_800_360,
            R.mipmap.lifestyle_800_360
    };
    //Pickup images of a brand for warrior or lifestyle brand ENDS ..............

    APIInterface apiInterface;

    RecyclerView mRecyclerView;
    ProductsCateloqueAdapter productsCateloqueAdapter;

    /**
     * Rows of the last successful catalogue answer, handed to the RecyclerView adapter.
     */
    List<GetProductCatalouge.DetailsBean> getProductCatalougeDetailsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_home_after_login, container, false);
        setHasOptionsMenu(true);

        // Must exist before the two calls below, which build their requests from it.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        // Retrofit delivers the answer on the main thread, so the callback cannot run before this
        // method returns; by then intro_images, mAdapter and runnable, which the callback uses,
        // are all set.
        getBrandDetailApi();

        Log.e("alexMethodcall", "Dashboard Home Fragmeny ....................................................");

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Only the catalogue call is gated on connectivity; the brand call above is always made.
        if (CommonMethod.isNetworkAvailable(getActivity())) {


            GetProductCatalouge();

        }

        intro_images = (ViewPager) view.findViewById(R.id.pager_introduction);
        progress_reward_point = (ProgressBar) view.findViewById(R.id.progress_reward_point);
        pager_indicator = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);


        // Picks the banner list by the stored login type, compared with the exact strings
        // "Warrrior" and "Liberty"; any other type leaves mAdapter as it was. The lists come from
        // static MyApplication fields, which the brand answer later refills before it builds a
        // fresh adapter.
        if (LoginPreferences.getActiveInstance(getActivity()).getType().equals("Warrrior")) {
            mAdapter = new ViewPagerAdapterNew(getActivity(), MyApplication.WarriorBannerArray);

        } else if (LoginPreferences.getActiveInstance(getActivity()).getType().equals("Liberty")){
            mAdapter = new ViewPagerAdapterNew(getActivity(), MyApplication.LifestyleBannerArray);

        }
        intro_images.setAdapter(mAdapter);

        Log.e("alex_morgan", "onCreateView--------------------------Dashboard called "+LoginPreferences.getActiveInstance(getActivity()).getType());
        intro_images.setCurrentItem(0);

        intro_images.setOnPageChangeListener(this);

        // Reads the current page (0, just set), detaches and reattaches the adapter so the pager
        // drops its page views and builds them again, then restores that page.
        int currentDisplayingPage = intro_images.getCurrentItem();
        mAdapter.notifyDataSetChanged();
        intro_images.setAdapter(null);
        intro_images.setAdapter(mAdapter);
        intro_images.setCurrentItem(currentDisplayingPage);


        // Auto-advance the banner pager, wrapping back to the first page
        bannerTimer = new Timer();
        // The first tick comes 1200 ms after creation and then every 3000 ms. Each tick shows page
        // nextBannerPage and then advances it, for pages 0 to 6. When nextBannerPage reaches 7 it
        // resets and page 0 is shown, and the next tick shows page 0 again. So after a wrap, page 0
        // stays up for two ticks, about 6 s.
        bannerTimer.schedule(new TimerTask() {
            // Runs on the Timer's own background thread, so the pager is only touched inside
            // runOnUiThread.
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (nextBannerPage <= 6) {
                                // Checked again on the UI thread, since the fragment can detach
                                // between the outer check and this runnable running.
                                if (getActivity() == null) {
                                    return;
                                } else {
                                    // ViewPager clamps an index past its last page to the last
                                    // page, so with three banners the ticks for pages 3 to 6 keep
                                    // showing page 2.
                                    intro_images.setCurrentItem(nextBannerPage);
                                    nextBannerPage++;
                                }
                            } else {
                                nextBannerPage = 0;
                                intro_images.setCurrentItem(nextBannerPage);
                            }
                        }
                    });
                }
            }
        }, 1200, 3000);


        // The popup is attached to layout_root of this view and must be set up before runnable
        // first shows it.
        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(getActivity(), (ViewGroup) view.findViewById(R.id.layout_root));
        // Shows or hides the loading popup depending on the running flag
        runnable = new Runnable() {
            // Reads running at the moment the handler runs it, then posts either ShowLoadPopup or
            // DismisLoadPopup to the UI thread.
            public void run() {
                if (running) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (objGeneral != null) {
                                objGeneral.ShowLoadPopup();
                            }
                        }
                    });
                } else {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // running is read again here, so if a new call set it true before
                                // this ran, the popup stays up.
                                if (!running && objGeneral != null) {
                                    objGeneral.DismisLoadPopup();
                                }
                            }
                        });
                }
            }
        };


        running = true;
        // The two API calls above started before this runnable existed, so their posts carried
        // nothing. It is posted here to show the popup until their answers post it again.
        handler.post(runnable);


        // The view must be focusable and focused for its key listener to receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP shows one dialog per press, since a key press delivers
                // both a down and an up event.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                                    getActivity());

                            // Setting Dialog Message

                            alertDialog.setMessage("Are you sure,You want to exit ");

                            alertDialog.setPositiveButton("yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                             // Finishes the host activity, and also the
                                             // GuestUserActivity held in its static field when
                                             // that field is non-null.
                                             getActivity().finish();
                                            if (GuestUserActivity.guestUserActivity != null) {
                                                GuestUserActivity.guestUserActivity.finish();
                                            }

                                        }
                                    });


                            // Setting Negative "NO" Button
                            alertDialog.setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog exitDialog = alertDialog.create();
                            exitDialog.show();
                            // Consumes the key so the default back handling does not also run
                            // while the dialog is open.
                            return true;
                        }

                    }
                }
                // Other keys, and the down event of back, pass on to normal handling.
                return false;
            }
        });


        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Returns until the brand answer has built the dots, or once the fragment has detached.
        if (getActivity() == null || dots == null) return;
        // Resets every dot to selecteditem_dot, then gives the shown page's dot
        // nonselecteditem_dot; with three dots and position 1, dots 0 and 2 get the first drawable
        // and dot 1 the second.
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
        }

        // Indexing by position holds while dotsCount equals the attached adapter's count, which
        // setUiPageViewController takes from that same adapter.
        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

        if (position + 1 == dotsCount) {

        } else {

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume dash");
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further ticks, though a tick already posted to the UI thread can still
        // run.
        super.onDestroyView();
        // The banner timer belongs to this view; a new one starts with the next view.
        bannerTimer.cancel();
    }

    private void setUiPageViewController() {

        // One dot per banner page; three carousel images give three dots, and zero pages give
        // none.
        dotsCount = mAdapter.getCount();

        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(getActivity());
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, so the gap is 4 px on each side, not scaled by
            // screen density.
            params.setMargins(4, 0, 4, 0);

            pager_indicator.addView(dots[i], params);
        }

        // The first dot starts with nonselecteditem_dot, matching page 0, which the caller shows.
        if (dots.length > 0)
            dots[0].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        // This toast appears for every menu item, before any id is checked.
        Toast.makeText(getActivity(), "Badge Click Here ", Toast.LENGTH_SHORT).show();

        Log.e("examplecorp", "onOptionsItemSelected -->"+itemId) ;

        Log.e("examplecorp", "Click Here Alex  -->"+itemId) ;

        // The cart badge only shows the same toast a second time and then falls through to the
        // superclass.
        if (itemId == R.id.cart_badge)
        {
            Toast.makeText(getActivity(), "Badge Click Here ", Toast.LENGTH_SHORT).show();

        }

        // Opens PlayVideoActivity with a fixed video link and fixed name, company, quantity and id
        // extras, all passed as strings, and reports the item as handled.
        if (itemId == R.id.action_enter_manually){


            Log.e("examplecorp", "Enter Manually") ;

            Toast.makeText(getActivity(), "Badge Click Here ", Toast.LENGTH_SHORT).show();

            Intent intent = new Intent(getActivity(), PlayVideoActivity.class);
            intent.putExtra("Grid_Link", "https://www.hdwplayer.com/videos/300.mp4");
            intent.putExtra("name", "examplebrand");
            intent.putExtra("company", "examplebrand");
            intent.putExtra("qty", "200");
            intent.putExtra("dataId", "10");
            Log.e("Grid_Link", " is --> " + "https://www.hdwplayer.com/videos/300.mp4" );
            startActivity(intent);
            return true;
        }


        // Items other than action_enter_manually return whatever the superclass returns.
        return super.onOptionsItemSelected(item);
    }

    private void GetProductCatalouge() {

        // Empties the rows of a previous answer before asking again; the notify runs only when
        // productsCateloqueAdapter is set.
        if (getProductCatalougeDetailsList != null) {
            getProductCatalougeDetailsList.clear();
            if (productsCateloqueAdapter != null) {
                productsCateloqueAdapter.notifyDataSetChanged();
            }
        }

        Call<GetProductCatalouge> call = apiInterface.GetProductCatalouge();
        // Shows the popup while the call runs; each outcome below sets running false and posts
        // again to hide it.
        running = true;
        handler.post(runnable);
        call.enqueue(new Callback<GetProductCatalouge>() {
            @Override
            public void onResponse(Call<GetProductCatalouge> call, Response<GetProductCatalouge> response) {
                // A detached fragment has no activity to show the answer on.
                if (getActivity() == null) {
                    return;
                }
                if (response != null) {
                    GetProductCatalouge productCatalouge = response.body();
                    // HTTP status as text, so 200 becomes "200", checked before the body's own
                    // response code.
                    String code = "" + response.code();
                    String status = null;
                    if (productCatalouge != null) {
                        status = productCatalouge.getResponseCode();
                    }
                    if (code != null && code.equals("200")) {
                        // Rows are shown only when both the HTTP status and the body's response
                        // code are "200"; any other body code ends in hiding the popup with no
                        // message.
                        if (status != null && status.equals("200")) {

                            try {

                                // Hides the popup before the rows are set; the post after this
                                // block repeats the hide.
                                running = false;
                                handler.post(runnable);
                                getProductCatalougeDetailsList = productCatalouge.getDetails();

                                // An empty or missing list sets no adapter, so the recycler keeps
                                // whatever it showed before.
                                if (getProductCatalougeDetailsList != null && !getProductCatalougeDetailsList.isEmpty()) {

                                    // A new adapter is built for each answer; a row click only
                                    // reports its position in a toast.
                                    mRecyclerView.setAdapter(new ProductsCateloqueAdapter_NewWay(getActivity(), getProductCatalougeDetailsList, new ProductsCateloqueAdapter_NewWay.ClickCallBack() {
                                        @Override
                                        public void update(int pos) {
                                            Toast.makeText(getActivity(), "position :- "+pos, Toast.LENGTH_LONG).show();
                                        }
                                    }));

                                }

                            } catch (Exception ex) {
                                // Any exception while setting the rows is shown as a toast; the
                                // popup was already hidden above.
                                Toast.makeText(getActivity(), "Exception :- "+ex, Toast.LENGTH_LONG).show();
                            }
                        }
                    } else if (code != null && code.equals("404")) {
                      // HTTP 404 gets an alert; other non-200 statuses show nothing and only hide
                      // the popup.
                      CommonMethod.showAlertWithTitle("Alert!", "Data Not Found", getActivity());
                    }
                    running = false;
                    handler.post(runnable);
                }
            }

            @Override
            public void onFailure(Call<GetProductCatalouge> call, Throwable t) {
                // A detached fragment has no activity to show the answer on.
                if (getActivity() == null) {
                    return;
                }
                // Cancels the failed call, shows a connectivity toast and clears running so the
                // popup is hidden.
                call.cancel();
                Toast.makeText(getActivity(), "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();

                running = false;
                handler.post(runnable);
            }
        });

    }


    private void getBrandDetailApi() {
        Call<BrandSelectionPojo> call = apiInterface.getBrandDetails();
        // Marks a call as running; every path of both callbacks below posts runnable again with
        // running false.
        running = true;
        handler.post(runnable);
        call.enqueue(new Callback<BrandSelectionPojo>() {
            @Override
            public void onResponse(Call<BrandSelectionPojo> call, Response<BrandSelectionPojo> response) {
                // A detached fragment has no activity to show the answer on.
                if (getActivity() == null) {
                    return;
                }
                Log.e("examplecorp","response 1 --> "+response);
                if (response != null) {
                    BrandSelectionPojo brandSelectionPojo = response.body();

                    Log.e("examplecorp","loginResponse 2 --> "+brandSelectionPojo) ;

                    String code = "" + response.code();
                    // Only HTTP 200 with a body is parsed; 404 and every other status give the
                    // same toast.
                    if (code != null && code.equals("200")) {
                        if (brandSelectionPojo != null) {


                            String ResponseCode = brandSelectionPojo.getResponseCode();

                            String ResponseMessage = brandSelectionPojo.getResponseMessage();
                             Log.e("examplecorp","ResponseCode 1 --> "+ResponseCode) ;
                            Log.e("examplecorp","ResponseMessage 1 --> "+ResponseMessage) ;

                            // The body's response code must be "200" for any brand data to be
                            // stored or the banner rebuilt; other codes only hide the popup.
                            if (ResponseCode.equals("200")) {
                                // Stored in static MyApplication fields, which outlive this
                                // fragment instance.
                                MyApplication.brandSelectionPojoDetailList = brandSelectionPojo.getDetails();

                                for (int i=0; i < MyApplication.brandSelectionPojoDetailList.size();i++){

                                    // Brands are matched by id text after trimming: "1" fills the
                                    // Warrior fields and "2" the Lifestyle fields, and any other
                                    // id is only logged. A later entry with the same id overwrites
                                    // the earlier one.
                                    if (MyApplication.brandSelectionPojoDetailList.get(i).getId().toString().trim().equals("1")){

                                        //Brand Warrior with one is its primary key

                                        Log.e("examplecorp","brand warrior 1--> ");
                                        // The maintenance tip is saved only inside this
                                        // testimonial check, so a tip with no testimonial link is
                                        // not saved.
                                        if (MyApplication.brandSelectionPojoDetailList.get(i).getTestomonialLink() != null) {
                                            String testimonialLink = MyApplication.brandSelectionPojoDetailList.get(i).getTestomonialLink();
                                            LoginPreferences.getActiveInstance(getActivity()).setTestMomorialwarrior(testimonialLink);
                                            if (MyApplication.brandSelectionPojoDetailList.get(i).getMaintenanceTips() != null) {
                                                String maintenanceTips = MyApplication.brandSelectionPojoDetailList.get(i).getMaintenanceTips();
                                                LoginPreferences.getActiveInstance(getActivity()).setMaintenanceTipsWarrior(maintenanceTips);
                                            }
                                        }

                                        // The banner and social lists are assigned even when both
                                        // links are null.
                                        MyApplication.WarriorBannerArray = MyApplication.brandSelectionPojoDetailList.get(i).getCarouselImagesList();
                                        MyApplication.WarriorSocialList = MyApplication.brandSelectionPojoDetailList.get(i).getSocialList();
                                        Log.e("examplecorp","brand WarriorSocialList --> "+MyApplication.WarriorSocialList) ;

                                    } else if (MyApplication.brandSelectionPojoDetailList.get(i).getId().toString().trim().equals("2")){

                                        //Brand Lifestyle with two is its primary key
                                        Log.e("examplecorp","brand lifesytle 2--> ");

                                        // Same nesting as the Warrior branch: the tip is saved
                                        // only alongside a non-null testimonial link.
                                        if (MyApplication.brandSelectionPojoDetailList.get(i).getTestomonialLink() != null) {
                                            String testimonialLink = MyApplication.brandSelectionPojoDetailList.get(i).getTestomonialLink();
                                            LoginPreferences.getActiveInstance(getActivity()).setTestMomorialLifestyle(testimonialLink);
                                            if (MyApplication.brandSelectionPojoDetailList.get(i).getMaintenanceTips() != null) {
                                                String maintenanceTips = MyApplication.brandSelectionPojoDetailList.get(i).getMaintenanceTips();
                                                LoginPreferences.getActiveInstance(getActivity()).setMaintenanceTipsLifestyle(maintenanceTips);
                                            }
                                        }

                                        MyApplication.LifestyleBannerArray = MyApplication.brandSelectionPojoDetailList.get(i).getCarouselImagesList();
                                        MyApplication.LifestyleSocialList = MyApplication.brandSelectionPojoDetailList.get(i).getSocialList();
                                        Log.e("examplecorp","brand  MyApplication.LifestyleSocialList--> "+MyApplication.LifestyleSocialList) ;
                                    }
                                    else {
                                        Log.e("examplecorp","brand else  called");
                                    }

                                    Log.e("examplecorp","brand --> "+MyApplication.brandSelectionPojoDetailList.get(i).getSocialList()) ;
                                    Log.e("examplecorp","brand --> "+MyApplication.brandSelectionPojoDetailList.get(i).getCarouselImagesList()) ;

                                }

                                // Builds a fresh pager adapter from the lists just stored,
                                // choosing by the same type strings as onCreateView.
                                if (LoginPreferences.getActiveInstance(getActivity()).getType().equals("Warrrior")) {
                                     mAdapter = new ViewPagerAdapterNew(getActivity(), MyApplication.WarriorBannerArray);
                                } else if (LoginPreferences.getActiveInstance(getActivity()).getType().equals("Liberty")){
                                    mAdapter = new ViewPagerAdapterNew(getActivity(), MyApplication.LifestyleBannerArray);
                                }

                                // Attaches the new adapter, shows page 0 and builds the dots from
                                // its page count, so the dots match the pages.
                                intro_images.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();

                                intro_images.setCurrentItem(0);
                                setUiPageViewController();

                            }
                        }
                    } else if (code.equals("404")) {
                        // HTTP 404 and any other non-200 status show the same message.
                        Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                    }
                }
                // Reached after every response, parsed or not, and clears the flag shared with the
                // catalogue call.
                running = false;
                handler.post(runnable);
            }

            @Override
            public void onFailure(Call<BrandSelectionPojo> call, Throwable t) {
                // A detached fragment has no activity to show the answer on.
                if (getActivity() == null) {
                    return;
                }
                // Log error here since request failed

                Log.e("examplecorp","getResponseMessage  -->  "+t.getMessage()) ;

                // Shows a connectivity toast, cancels the call and clears running so the popup is
                // hidden.
                Toast.makeText(getActivity(), "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();

                call.cancel();
                running = false;
                handler.post(runnable);
            }
        });
    }

}
