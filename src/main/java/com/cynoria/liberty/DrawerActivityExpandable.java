/*
 * Builds the drawer menu from the stored login type, then sends every menu choice through
 * openEntry. openEntry either swaps a fragment into R.id.fllContent or starts another activity,
 * and it closes the drawer in both cases. The static fields are shared with other screens:
 * Notification_Offers_Activity checks drawerActivityExpandable and calls setupBadge to refresh the
 * badge. Redeeming from the options menu or from the drawer's "Enter Points" first fetches the
 * balance over the network. ActivityRedeem opens only after the server answers with responseCode
 * "200", and the badge can only be drawn after onCreateOptionsMenu has found its TextView.
 */
package com.cynoria.liberty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoria.liberty.adapters.NavigationDrawerExpandableAdapter;
import com.cynoria.liberty.fragments.ChangePassword;
import com.cynoria.liberty.fragments.ConsolidatedLoyalityPointReportFragment;
import com.cynoria.liberty.fragments.ContactUsFragment;
import com.cynoria.liberty.fragments.DashboardHomeAfterLoginFragment;
import com.cynoria.liberty.fragments.FollowUsFragment;
import com.cynoria.liberty.fragments.MaintenanceTipsFragment;
import com.cynoria.liberty.fragments.ProfileFragment;
import com.cynoria.liberty.passbook.PassbookTabViewPager;
import com.cynoria.liberty.pojos.LoyaltyPointsMobilePojo;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.zxing.FullScannerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in home: a Toolbar, the drawer menu of the stored login type (the headers follow the
 * icons NavigationDrawerExpandableAdapter gives each position) and the chosen screen in
 * R.id.fllContent. The options menu holds the offers badge, "Raise Issue", an end user's "Redeem
 * Points", and "enter manually", which the dashboard handles.
 */
public class DrawerActivityExpandable extends AppCompatActivity {
    /**
     * Holds the most recently created instance; Notification_Offers_Activity checks it for null
     * before it updates the badge.
     */
    public static DrawerActivityExpandable drawerActivityExpandable;
    public static Toolbar toolbar;
    public static View root_content;
    /**
     * Null until onCreateOptionsMenu inflates the menu, so setupBadge has to check it before use.
     */
    static TextView textCartItemCount;

    DrawerLayout drawer_layout;
    ExpandableListView lvExp;
    NavigationDrawerExpandableAdapter listAdapter;
    /**
     * Holds the drawer headers in display order; each header is also a key in listDataChild, and
     * its value is an empty list when the header opens a screen directly.
     */
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;

    public interface CustomCallBack {
        void customCallBack(String msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any fragment is built: the fragments read it when constructed.
        drawerActivityExpandable = this;
        setContentView(R.layout.activity_drawer_expandable);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        root_content = findViewById(R.id.root_content);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer_layout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer_layout.addDrawerListener(toggle);
        toggle.syncState();

        // Must run before the adapter is built, because the adapter is given these two
        // collections.
        prepareListData();
        lvExp = (ExpandableListView) findViewById(R.id.lvExp);
        listAdapter = new NavigationDrawerExpandableAdapter(this, listDataHeader, listDataChild);
        listAdapter.setInflater(getLayoutInflater(), this);
        lvExp.setAdapter(listAdapter);

        // A header without children opens its screen; one with children expands.
        lvExp.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the group does not expand; returning false
                // lets ExpandableListView expand or collapse "My Account".
                String header = listDataHeader.get(groupPosition);
                if (listDataChild.get(header).isEmpty()) {
                    openEntry(header);
                    return true;
                }
                return false;
            }
        });
        lvExp.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // getChild returns the child string that addEntry stored, such as "My Profile",
                // and that name is also the key openEntry switches on.
                openEntry((String) listAdapter.getChild(groupPosition, childPosition));
                return true;
            }
        });

        // On recreation the fragment manager restores the previous fragment, so Home is loaded
        // only on first creation; loading it every time would replace the restored screen.
        if (savedInstanceState == null) {
            openEntry("Home");
        }
    }

    /**
     * Headers by login type, in the order of the adapter's icons; "My Account" holds the two
     * children the adapter gives icons to.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        // With "1" the drawer has 10 headers, from Home through Testimonials to Logout. With "2"
        // or "3" it has Home, Customer Name, Enter Points and Logout, and any other value also
        // adds Validation Report.
        String loginType = LoginPreferences.getActiveInstance(this).getLoginType();
        Log.e("devlog", "DrawerActivityExpandable loginType --> " + loginType);
        addEntry("Home");
        if (loginType.equals("1")) {
            addEntry("My Account", "My Profile", "Change Password");
            addEntry("Scan");
            addEntry("Product Info");
            addEntry("Passbook");
            addEntry("Follow Us");
            addEntry("Contact Us");
            addEntry("Maintenance Tips");
            addEntry("Testimonials");
        } else {
            addEntry("Customer Name");
            addEntry("Enter Points");
            if (!loginType.equals("2") && !loginType.equals("3")) {
                addEntry("Validation Report");
            }
        }
        addEntry("Logout");
    }

    /**
     * Arrays.asList of an empty varargs array gives an empty list, which the group click listener
     * treats as "open directly". The list is fixed-size, so children cannot be added to it later.
     */
    private void addEntry(String header, String... children) {
        listDataHeader.add(header);
        listDataChild.put(header, Arrays.asList(children));
    }

    /**
     * Shows the screen an entry names: fragments replace R.id.fllContent, the others are started.
     */
    void openEntry(String entry) {
        // Each case sets at most one of fragment or intent. "Enter Points" sets neither and leaves
        // the work to openRedeem's callback, and an entry without a case only closes the drawer.
        Fragment fragment = null;
        Intent intent = null;
        switch (entry) {
            case "Home":
                fragment = new DashboardHomeAfterLoginFragment();
                break;
            case "My Profile":
                fragment = new ProfileFragment();
                break;
            case "Change Password":
                fragment = new ChangePassword();
                break;
            case "Scan":
                // DetailsActivity comes back to this screen after a scan started here.
                LoginPreferences.getActiveInstance(this).setIsFragmentScan(true);
                fragment = new FullScannerFragment();
                break;
            case "Passbook":
                fragment = new PassbookTabViewPager();
                break;
            case "Follow Us":
                fragment = new FollowUsFragment();
                break;
            case "Contact Us":
                fragment = new ContactUsFragment();
                break;
            case "Maintenance Tips":
                fragment = new MaintenanceTipsFragment();
                break;
            case "Customer Name":
                fragment = new ConsolidatedLoyalityPointReportFragment();
                break;
            case "Testimonials":
                // The link the dashboard stored for the chosen brand.
                intent = new Intent(this, LoadUrlActivity.class);
                // Any type other than exactly "Liberty" uses the warrior link, including the
                // "Warrrior" stored for login types other than "1".
                if (LoginPreferences.getActiveInstance(this).getType().equals("Liberty")) {
                    intent.putExtra("Grid_Link", LoginPreferences.getActiveInstance(this).getTestMomorialLifestyle());
                } else {
                    intent.putExtra("Grid_Link", LoginPreferences.getActiveInstance(this).getTestMomorialwarrior());
                }
                intent.putExtra("title", entry);
                break;
            case "Product Info":
                intent = new Intent(this, MyProfileRewardTransactionActivity.class);
                break;
            case "Enter Points":
                openRedeem();
                break;
            case "Validation Report":
                intent = new Intent(this, DateWiseReportActivity.class);
                break;
            case "Logout":
                intent = new Intent(this, LogoutDialogActivity.class);
                break;
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fllContent, fragment).commit();
            // Home shows the app name, and any other fragment entry shows its own menu text, such
            // as "Passbook"; entries that start an activity leave the title unchanged.
            toolbar.setTitle(entry.equals("Home") ? getString(R.string.app_name) : entry);
        }
        if (intent != null) {
            startActivity(intent);
        }
        // Runs for every entry, including those that start an activity or only fire a request.
        drawer_layout.closeDrawer(GravityCompat.START);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.drawer_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.cart_badge);
        View actionView = MenuItemCompat.getActionView(menuItem);
        textCartItemCount = (TextView) actionView.findViewById(R.id.badge_count);
        // Other login types redeem from the drawer's "Enter Points".
        menu.findItem(R.id.action_redeem_points).setVisible(LoginPreferences.getActiveInstance(this).getLoginType().equals("1"));
        // Restores the badge from the count that Notification_Offers_Activity.update stored, so
        // the count survives this screen being recreated.
        setupBadge(Integer.parseInt(LoginPreferences.getActiveInstance(this).getBadgeCount()));
        // An action layout gets no menu click of its own.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the tap through the same handler as a normal item, so tapping the badge
                // opens Notification_Offers_Activity.
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.cart_badge) {
            startActivity(new Intent(this, Notification_Offers_Activity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_redeem_points) {
            openRedeem();
            return true;
        }
        if (item.getItemId() == R.id.action_raise_issue) {
            startActivity(new Intent(this, IssueManagementActivity.class));
            return true;
        }
        // Other items go on to the fragments (the dashboard handles "enter manually").
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the user's current balance, as PassbookTabViewPager does, then opens ActivityRedeem,
     * which checks the points against it.
     */
    private void openRedeem() {
        // The balance request carries only the stored email.
        LoyaltyPointsMobilePojo request = new LoyaltyPointsMobilePojo(LoginPreferences.getActiveInstance(this).getEmail());
        APIClient.getClient().create(APIInterface.class).loyaltyPointsMobile(request).enqueue(new Callback<LoyaltyPointsMobilePojo>() {
            @Override
            public void onResponse(Call<LoyaltyPointsMobilePojo> call, Response<LoyaltyPointsMobilePojo> response) {
                LoyaltyPointsMobilePojo balance = response.body();
                // The body and a responseCode of "200" are both required; Retrofit gives a null
                // body for an HTTP error, which falls to the else branch.
                if (balance != null && "200".equals(balance.getResponseCode())) {
                    // Concatenating with "" stores the balance as a string, and it is stored
                    // before ActivityRedeem starts because that screen checks points against it.
                    LoginPreferences.getActiveInstance(DrawerActivityExpandable.this).setLoyaltyPoints("" + balance.getRewardPoints());
                    startActivity(new Intent(DrawerActivityExpandable.this, ActivityRedeem.class));
                } else {
                    Toast.makeText(DrawerActivityExpandable.this, "Something Went Wrong", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoyaltyPointsMobilePojo> call, Throwable t) {
                // APIClient posts callbacks to the main thread, so showing a Toast here is
                // allowed.
                Toast.makeText(DrawerActivityExpandable.this, "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the unread offers count on the badge, hidden at 0.
     */
    public static void setupBadge(int count) {
        // Calls made before the menu is inflated are ignored, and onCreateOptionsMenu applies the
        // stored count later.
        if (textCartItemCount != null) {
            if (count == 0) {
                textCartItemCount.setVisibility(View.GONE);
            } else {
                // The badge is capped at two digits: 7 shows "7" and 150 shows "99".
                textCartItemCount.setText(String.valueOf(Math.min(count, 99)));
                textCartItemCount.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only the next press leaves the activity.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

}
