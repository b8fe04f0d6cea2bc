/*
 * Lets the user pick a location name from a filterable list. If the starting Intent carries a
 * batchList extra, that list is shown at once. Otherwise the search box is hidden, the names are
 * fetched with Retrofit and turned into rows with ALL first, and the box is shown again when a
 * response arrives. Typing calls ListViewAdapter.filter through onQueryTextChange, and tapping a
 * row in the adapter writes the name into the static editsearch and finishes the activity. A
 * failed fetch is retried up to two more times.
 */
package com.cynoria.liberty.search;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoria.liberty.APIClient;
import com.cynoria.liberty.APIInterface;
import com.cynoria.liberty.CommonMethod;
import com.cynoria.liberty.R;
import com.cynoria.liberty.pojos.GetLocationDropDownPojo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchViewActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    ListViewAdapter adapter;
    /**
     * Static so ListViewAdapter can set the query from a row click; it is reassigned each time
     * onCreate runs and cleared in onDestroy.
     */
    public static SearchView editsearch;
    /**
     * Counts failed fetches for this activity instance and is never reset, so a success does not
     * restore the retry budget.
     */
    int locationRetries = 0;
    ListView list;
    ProgressBar progress;
    ImageView iv_cancel;
    private Dialog mDialogLocation;

    APIInterface apiInterface;

    /**
     * Because this is a field, if splitting a response fails, the value from an earlier response
     * stays in place; on the first response it stays null.
     */
    List<String> locationList= null;

    /**
     * In the batchList case this list object is the adapter's working list, so filtering rewrites
     * it in place.
     */
    ArrayList<LocationListPojo> locationListPojoArrayList;
    TextView toolbar_title;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Create API service instance
         apiInterface = APIClient.getClient().create(APIInterface.class);

        // Items passed in by the caller, if any
        locationListPojoArrayList = (ArrayList<LocationListPojo>) getIntent().getSerializableExtra("batchList");

        // Locate the ListView in activity_search.xml
        list = (ListView) findViewById(R.id.listview);
        iv_cancel=(ImageView)findViewById(R.id.iv_cancel);
        progress=(ProgressBar)findViewById(R.id.progress);

        // Locate the SearchView in activity_search.xml
        editsearch = (SearchView) findViewById(R.id.search);
        // The listener is set before any adapter may exist, which is why onQueryTextChange checks
        // for null.
        editsearch.setOnQueryTextListener(this);

        setTitle("Location");

        Log.e("cynoria","locationListPojoArrayList onCreate Search ---- > "+locationListPojoArrayList);

        // A non-null extra skips the network. Without one, the ListView gets a null adapter below
        // and a real one only after a fetch succeeds.
        if (locationListPojoArrayList!=null){
            // Pass results to ListViewAdapter Class
            adapter = new ListViewAdapter(SearchViewActivity.this, locationListPojoArrayList);
        }else{
            // The box stays hidden until onResponse shows it; with no network no fetch runs, so it
            // stays hidden.
            editsearch.setVisibility(View.GONE);
            if (CommonMethod.isNetworkAvailable(this)) {
                GetLocationsRetrofit2Api();
            } else {
                CommonMethod.showAlert("Internet Connectivity Failure", SearchViewActivity.this);
            }        }

        // Binds the Adapter to the ListView
        list.setAdapter(adapter);

        // Close the screen on cancel
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        editsearch.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return true;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // Moves the suggestions cursor to the clicked row and takes its text; the true
                // flag submits the query, which reaches onQueryTextSubmit.
                Cursor cursor = editsearch.getSuggestionsAdapter().getCursor();
                cursor.moveToPosition(position);
                String suggestion = cursor.getString(2); // 2 is the index of col containing suggestion name.
                editsearch.setQuery(suggestion, true); // setting suggestion
                return true;
            }
        });
    }

    // Filters the list as the query changes
    @Override
    public boolean onQueryTextChange(String query) {
        if (adapter != null){
            adapter.filter(query);
        }else {
            Log.e("cynoria","SearchViewActivity adapter is null");
        }
       return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only while it still points at this activity's search box, so a newer
        // instance that has already reassigned it keeps its reference.
        if (editsearch == findViewById(R.id.search)) {
            editsearch = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.e("cynoria","SearchViewActivity onBackPressed ");
        finish();
    }

    // Retrofit2 API Implementation

    // Loads the location list from the server; retries twice on failure
    private void GetLocationsRetrofit2Api() {
        // The request body is an empty GetLocationDropDownPojo. The call runs asynchronously, and
        // Retrofit delivers both callbacks on the main thread, so views can be touched there.
        GetLocationDropDownPojo getLocationDropDownPojo=new GetLocationDropDownPojo();

        Call<GetLocationDropDownPojo> call = apiInterface.getLocationDropDownPojoCall(getLocationDropDownPojo);
        Log.e("cynoria","GetLocationsRetrofit2Api Called in search View Activity--------------");


        progress.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<GetLocationDropDownPojo>() {
            @Override
            public void onResponse(Call<GetLocationDropDownPojo> call, Response<GetLocationDropDownPojo> response) {

                // body() is null for a non-success HTTP status. In that case the rows are left
                // unchanged, but the spinner is still hidden and the search box shown.
                GetLocationDropDownPojo getLocationDropDownPojo=response.body();
                Log.e("cynoria","getLocationDropDownPojo 1 --> "+getLocationDropDownPojo);
                String  ResponseCode     ="";
                String  ResponseMessage  ="";
                String  location         ="";

                if(getLocationDropDownPojo!=null){
                    ResponseCode      =getLocationDropDownPojo.getResponseCode();
                    ResponseMessage   =getLocationDropDownPojo.getResponseMessage();
                    location          =getLocationDropDownPojo.getLocation();


                    Log.e("cynoria","responseCode     ->"+ResponseCode);
                    Log.e("cynoria","responseMessage  ->"+ResponseMessage);
                    Log.e("cynoria","location   ->"+location);

                    try {
                        // Example: location A,B gives [A, B]. A null location makes split throw;
                        // the exception is caught and printed.
                        locationList = Arrays.asList(location.split(","));
                    }catch (Exception e ){
                        e.printStackTrace();
                    }

                    // A fresh list replaces any earlier one, so the new adapter never shares rows
                    // with a previous response.
                    locationListPojoArrayList=new ArrayList<LocationListPojo>();
                    locationListPojoArrayList.clear();

                    if (locationList!=null){
                        for (int i = 0;i < locationList.size();i++){
                            Log.e("cynoria","location   ->"+locationList.get(i));
                            Log.e("cynoria","location  size ->"+locationList.size());

                            LocationListPojo locationListPojo=new LocationListPojo();

                            // ALL is added once, before the first server name, so [A, B] becomes
                            // the rows ALL, A, B. If the split yields no names, not even ALL is
                            // added.
                            if (i==0){
                                Log.e("cynoria","location  1is  ==0 ->");
                                LocationListPojo locationListPojoAll=new LocationListPojo();
                                locationListPojoAll.setBatchName("ALL");
                                locationListPojoArrayList.add(locationListPojoAll);
                            }
                            locationListPojo.setBatchName(locationList.get(i));
                            locationListPojoArrayList.add(locationListPojo);
                        }

                        // A new adapter built around the new list replaces the null or older one,
                        // so later typing filters these rows.
                        if (locationListPojoArrayList!=null){
                            // Pass results to ListViewAdapter Class
                            adapter = new ListViewAdapter(SearchViewActivity.this, locationListPojoArrayList);
                            // Binds the Adapter to the ListView
                            list.setAdapter(adapter);
                            // Notify the adapter that the data has changed
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        Log.e("cynoria","locationList is null ");
                    }

                }

                if (mDialogLocation!=null){
                    mDialogLocation.dismiss();
                }
                // This runs for any response, even one with a null body, and undoes the hiding
                // done in onCreate or onFailure.
                editsearch.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<GetLocationDropDownPojo> call, Throwable t) {
                Toast.makeText(SearchViewActivity.this, "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                call.cancel();
                if (mDialogLocation!=null){
                    mDialogLocation.dismiss();
                }

                // Shows the spinner and hides the search box again because the call below starts a
                // new request at once; this repeats at most twice, and not once the screen closes.
                if (++locationRetries > 2 || isFinishing()) {
                    progress.setVisibility(View.GONE);
                    return;
                }
                progress.setVisibility(View.VISIBLE);
                editsearch.setVisibility(View.GONE);
                // Trace: the first failure makes locationRetries 1 and retries, the second makes
                // it 2 and retries, and the third makes it 3 and stops, so an activity instance
                // makes at most three failed requests.
                GetLocationsRetrofit2Api();
            }
        });
    }


    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }
}
